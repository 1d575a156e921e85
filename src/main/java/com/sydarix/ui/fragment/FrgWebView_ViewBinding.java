/*
 * Butter Knife binding for FrgWebView: its constructor finds the ProgressWebView by
 * R.id.progress_web_view and assigns it to mWebView, and unbind sets that field back to null.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ProgressWebView;

public class FrgWebView_ViewBinding<T extends FrgWebView> implements Unbinder {
  protected T target;

  @UiThread
  public FrgWebView_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.progress_web_view, "field 'mWebView'", ProgressWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
