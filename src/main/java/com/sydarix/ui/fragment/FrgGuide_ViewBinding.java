/*
 * Binds the single image view of FrgGuide by resource id and clears it on unbind, which throws if
 * it is called twice.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class FrgGuide_ViewBinding<T extends FrgGuide> implements Unbinder {
  protected T target;

  @UiThread
  public FrgGuide_ViewBinding(T target, View source) {
    this.target = target;

    target.m_ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'm_ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_ivImage = null;

    this.target = null;
  }
}
