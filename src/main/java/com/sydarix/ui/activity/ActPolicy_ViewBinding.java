/*
 * Binds ActPolicy's single close button field to the view with id btn_close and clears it on
 * unbind; unbinding twice throws IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActPolicy_ViewBinding<T extends ActPolicy> implements Unbinder {
  protected T target;

  @UiThread
  public ActPolicy_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if btn_close is absent or is not a Button.
    target.m_btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'm_btnClose'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_btnClose = null;

    this.target = null;
  }
}
