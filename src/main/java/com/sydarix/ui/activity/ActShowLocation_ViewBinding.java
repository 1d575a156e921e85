/*
 * Fills ActShowLocation's container and title view by id from the given root view, and clears them
 * again in unbind. Utils.findRequiredViewAsType throws if an id is missing from the layout or has
 * the wrong type.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActShowLocation_ViewBinding<T extends ActShowLocation> implements Unbinder {
  protected T target;

  @UiThread
  public ActShowLocation_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.m_tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_tvTitle = null;

    this.target = null;
  }
}
