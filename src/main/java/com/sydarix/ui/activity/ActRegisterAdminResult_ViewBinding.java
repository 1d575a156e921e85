/*
 * Connects ActRegisterAdminResult's container, email text and finish button to the layout by id.
 * unbind sets all three to null before dropping the target. A missing id or a wrong view type
 * throws in the constructor, and calling unbind twice throws IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActRegisterAdminResult_ViewBinding<T extends ActRegisterAdminResult> implements
    Unbinder {
  protected T target;

  /**
   * mContainer must be bound here too, because the finish click uses it to post the delayed
   * finish.
   */
  @UiThread
  public ActRegisterAdminResult_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'm_tvEmail'", TextView.class);
    target.m_btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'm_btnFinish'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_tvEmail = null;
    target.m_btnFinish = null;

    // Marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
