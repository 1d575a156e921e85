/*
 * Butter Knife binding for FrgNotify: its constructor finds the refresh layout and the list view
 * in the inflated view and assigns them to the fragment's fields, and unbind sets both fields back
 * to null. findRequiredViewAsType fails when either id is missing or has the wrong view type.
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

public class FrgNotify_ViewBinding<T extends FrgNotify> implements Unbinder {
  protected T target;

  @UiThread
  public FrgNotify_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
