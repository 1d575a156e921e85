/*
 * Connects ActNotice's title, refresh layout and list fields to views found by id, and clears them
 * on unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydarix.R;

public class ActNotice_ViewBinding<T extends ActNotice> implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public ActNotice_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field.
    target.m_tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvToolbarTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_tvToolbarTitle = null;
    target.mRefreshLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
