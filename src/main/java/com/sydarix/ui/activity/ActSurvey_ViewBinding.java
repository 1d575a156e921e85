/*
 * Fills the five view fields that ActSurvey uses by id from the given root view: container, title,
 * page indicator, operation button and view pager. Utils.findRequiredViewAsType throws if any id
 * is missing or has another type, so the layout must hold all five. unbind nulls each field so the
 * activity no longer holds these views.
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
import com.sydarix.widgets.SampleImageIndicator;
import com.sydarix.widgets.SmartViewPager;

public class ActSurvey_ViewBinding<T extends ActSurvey> implements Unbinder {
  protected T target;

  @UiThread
  public ActSurvey_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as a plain ViewGroup, because ActSurvey only posts the delayed finish on it.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvMid'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", SampleImageIndicator.class);
    target.m_btnOperation = Utils.findRequiredViewAsType(source, R.id.btn_operation, "field 'm_btnOperation'", Button.class);
    // Cast to SmartViewPager so that ActSurvey can call setCanLeftScroll on it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SmartViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_tvMid = null;
    target.mIndicator = null;
    target.m_btnOperation = null;
    target.mViewPager = null;

    // Dropping the target last leaves the activity unreferenced by this binding.
    this.target = null;
  }
}
