/*
 * Binds the two image views of ActRegisterTrans by id, checking that each is an ImageView, and
 * nulls them again in unbind. Calling unbind twice throws IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActRegisterTrans_ViewBinding<T extends ActRegisterTrans> implements Unbinder {
  protected T target;

  @UiThread
  public ActRegisterTrans_ViewBinding(T target, View source) {
    this.target = target;

    target.m_ivBuyer = Utils.findRequiredViewAsType(source, R.id.iv_buyer, "field 'm_ivBuyer'", ImageView.class);
    target.m_ivSupplier = Utils.findRequiredViewAsType(source, R.id.iv_supplier, "field 'm_ivSupplier'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both fields are cleared before the target, so the activity keeps no view references after
    // unbinding.
    target.m_ivBuyer = null;
    target.m_ivSupplier = null;

    this.target = null;
  }
}
