/*
 * Butter Knife binding that finds the five injected views of ActCategoryCList, including the
 * finish button, in a root view and clears them again on unbind. unbind may be called only once
 * per binding.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActCategoryCList_ViewBinding<T extends ActCategoryCList> implements Unbinder {
  protected T target;

  @UiThread
  public ActCategoryCList_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from act_category_c_list or the view found has a
    // different type, so the layout must provide all five views.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.m_btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'm_btnFinish'", Button.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, the delayed runnables in ActCategoryCList find mRefreshLayout null and
    // skip endRefreshing and endLoadingMore.
    target.mContainer = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.m_btnFinish = null;
    target.m_etSearch = null;

    this.target = null;
  }
}
