/*
 * Binds ActQrScan's container and ZXingView fields from the layout by id and sets both to null in
 * unbind. unbind works once; a second call throws IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sydarix.R;

public class ActQrScan_ViewBinding<T extends ActQrScan> implements Unbinder {
  protected T target;

  /**
   * Throws if either id is absent from source or the view there has the wrong type.
   */
  @UiThread
  public ActQrScan_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mZXingView = null;

    this.target = null;
  }
}
