/*
 * Looks up the list, side bar and dialog TextView by id in the fragment's root view and stores
 * them in the fragment's fields. unbind sets all three back to null, so the fragment no longer
 * refers to those views.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.SideBarView;

public class FrgContactCompanyList_ViewBinding<T extends FrgContactCompanyList> implements Unbinder {
  protected T target;

  @UiThread
  public FrgContactCompanyList_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_bar_view, "field 'mSideBarView'", SideBarView.class);
    target.m_tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'm_tvDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is cleared at the end, so a repeat call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSideBarView = null;
    target.m_tvDialog = null;

    this.target = null;
  }
}
