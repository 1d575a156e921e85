/*
 * Looks up the list view that FrgContactPendingRequest needs by resource id and stores it in the
 * fragment's field. unbind nulls that field and the target, so a second unbind throws.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class FrgContactPendingRequest_ViewBinding<T extends FrgContactPendingRequest> implements Unbinder {
  protected T target;

  @UiThread
  public FrgContactPendingRequest_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
