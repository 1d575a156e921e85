/*
 * Fills ActSplash's logo and background image views by id from the given root view, and nulls them
 * in unbind. Utils.findRequiredViewAsType throws when either id is missing or is not an ImageView.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActSplash_ViewBinding<T extends ActSplash> implements Unbinder {
  protected T target;

  @UiThread
  public ActSplash_ViewBinding(T target, View source) {
    this.target = target;

    target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'mSplashImage'", ImageView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'mBackgroundImage'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplashImage = null;
    target.mBackgroundImage = null;

    this.target = null;
  }
}
