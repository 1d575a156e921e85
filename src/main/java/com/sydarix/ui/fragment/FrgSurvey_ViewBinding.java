/*
 * Butter Knife binding for FrgSurvey: its constructor finds the R.id.container LinearLayout and
 * assigns it to mContainer, and unbind sets it back to null. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class FrgSurvey_ViewBinding<T extends FrgSurvey> implements Unbinder {
  protected T target;

  @UiThread
  public FrgSurvey_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;

    this.target = null;
  }
}
