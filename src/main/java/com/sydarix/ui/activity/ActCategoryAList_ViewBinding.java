/*
 * Butter Knife binding that finds the four injected views of ActCategoryAList in a root view and
 * stores them in the activity's fields. The constructor fills the fields; unbind clears them and
 * may run only once.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActCategoryAList_ViewBinding<T extends ActCategoryAList> implements Unbinder {
  protected T target;

  @UiThread
  public ActCategoryAList_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view found has a
    // different type, so act_category_a_list must contain all four ids with matching types.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, the delayed runnables in ActCategoryAList see a null
    // mRefreshLayout and return without touching it.
    target.mContainer = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.m_etSearch = null;

    this.target = null;
  }
}
