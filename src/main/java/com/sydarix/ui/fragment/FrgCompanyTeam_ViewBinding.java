/*
 * Looks up the fragment's RecyclerView and unblock TextView by id in the inflated view and assigns
 * them to its fields, then sets them back to null in unbind. If a view is missing or has the wrong
 * type, findRequiredViewAsType throws.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class FrgCompanyTeam_ViewBinding<T extends FrgCompanyTeam> implements Unbinder {
  protected T target;

  @UiThread
  public FrgCompanyTeam_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.data, "field 'mRecyclerView'", RecyclerView.class);
    target.m_tvUnblock = Utils.findRequiredViewAsType(source, R.id.tv_unblock, "field 'm_tvUnblock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.m_tvUnblock = null;

    this.target = null;
  }
}
