/*
 * Attaches the three views FrgContactList reads (the list, the side letter bar and the letter
 * popup) to its fields by resource id, and clears them again on unbind. The constructor needs the
 * fragment's inflated layout as source, and unbind may be called only once.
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

public class FrgContactList_ViewBinding<T extends FrgContactList> implements Unbinder {
  protected T target;

  @UiThread
  public FrgContactList_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_bar_view, "field 'mSideBarView'", SideBarView.class);
    target.m_tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'm_tvDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSideBarView = null;
    target.m_tvDialog = null;

    this.target = null;
  }
}
