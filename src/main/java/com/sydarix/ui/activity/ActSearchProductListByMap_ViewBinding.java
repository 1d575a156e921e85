/*
 * Fills ActSearchProductListByMap's @BindView fields from the inflated layout and clears them
 * again on unbind. The constructor runs on the UI thread, and unbind may be called only once.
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

public class ActSearchProductListByMap_ViewBinding<T extends ActSearchProductListByMap> implements Unbinder {
  protected T target;

  @UiThread
  public ActSearchProductListByMap_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The field
    // name in the message identifies which binding failed.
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the activity no longer holds them after unbind.
    target.mContainer = null;
    target.m_ivBack = null;
    target.m_etSearch = null;
    target.m_tvCount = null;
    target.mLeftMenu = null;
    target.mRightMenu = null;

    this.target = null;
  }
}
