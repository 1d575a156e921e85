/*
 * Binds the moment list fragment's refresh layout and list view by id, and clears both in unbind.
 * A missing view throws during construction, and a second unbind throws.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydarix.R;

public class FrgMomentList_ViewBinding<T extends FrgMomentList> implements Unbinder {
  protected T target;

  @UiThread
  public FrgMomentList_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once mRefreshLayout is null, the delayed runnables in FrgMomentList skip ending the refresh
    // or the load-more.
    target.mRefreshLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
