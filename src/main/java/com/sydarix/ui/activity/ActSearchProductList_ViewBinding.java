/*
 * Binds four views of ActSearchProductList: the refresh layout, the back image, the search box and
 * the list. It looks each one up in the inflated view and nulls them again on unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydarix.R;

public class ActSearchProductList_ViewBinding<T extends ActSearchProductList> implements Unbinder {
  protected T target;

  @UiThread
  public ActSearchProductList_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a required id is absent or its view has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.m_ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'm_ivBack'", ImageView.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.m_ivBack = null;
    target.m_etSearch = null;
    target.mListView = null;

    this.target = null;
  }
}
