/*
 * ButterKnife binding that fills the six annotated view fields of ActSearchCompanyListByMap from a
 * root view and clears them again on unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.TextBgImageView;

public class ActSearchCompanyListByMap_ViewBinding<T extends ActSearchCompanyListByMap> implements Unbinder {
  protected T target;

  @UiThread
  public ActSearchCompanyListByMap_ViewBinding(T target, View source) {
    // The map view is not among these fields; the activity looks it up itself in onViewCreated.
    this.target = target;

    // findRequiredViewAsType finds each id under source and casts the view to the given class; if
    // a view is missing, it fails with an exception that quotes the field name.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.m_ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'm_ivBack'", ImageView.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", EditText.class);
    target.m_tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'm_tvCount'", TextView.class);
    target.mLeftMenu = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'mLeftMenu'", TextBgImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_search_right, "field 'mRightMenu'", TextBgImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_ivBack = null;
    target.m_etSearch = null;
    target.m_tvCount = null;
    target.mLeftMenu = null;
    target.mRightMenu = null;

    this.target = null;
  }
}
