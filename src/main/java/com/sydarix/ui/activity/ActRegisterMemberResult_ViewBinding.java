/*
 * Binds the container, email text and finish button of ActRegisterMemberResult by id, checking
 * each type, and nulls them in unbind. Calling unbind a second time throws IllegalStateException.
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

public class ActRegisterMemberResult_ViewBinding<T extends ActRegisterMemberResult> implements Unbinder {
  protected T target;

  @UiThread
  public ActRegisterMemberResult_ViewBinding(T target, View source) {
    this.target = target;

    // Typed as ViewGroup to match the field, so any ViewGroup used as the layout root with this id
    // passes the type check.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'm_tvEmail'", TextView.class);
    target.m_btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'm_btnFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_tvEmail = null;
    target.m_btnFinish = null;

    this.target = null;
  }
}
