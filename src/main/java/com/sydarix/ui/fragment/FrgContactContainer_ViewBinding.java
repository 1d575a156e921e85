/*
 * Looks up the refresh layout, tab indicator and ViewPager of FrgContactContainer by id in the
 * given root view. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind sets those three fields back to null.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.widgets.ViewPagerIndicator;
import com.sydarix.R;

public class FrgContactContainer_ViewBinding<T extends FrgContactContainer> implements Unbinder {
  protected T target;

  @UiThread
  public FrgContactContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is cleared last, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
