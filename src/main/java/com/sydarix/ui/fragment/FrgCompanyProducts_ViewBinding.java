/*
 * Binds the products fragment's tag row, add-product text, list, header and unblock text from the
 * layout root into its fields, and nulls them all again on unbind.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.flowtag.FlowTagLayout;

public class FrgCompanyProducts_ViewBinding<T extends FrgCompanyProducts> implements Unbinder {
  protected T target;

  @UiThread
  public FrgCompanyProducts_ViewBinding(T target, View source) {
    this.target = target;

    // All five ids are required with the listed classes, or construction throws with the quoted
    // field name in the message.
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.m_tvAddNewProduct = Utils.findRequiredViewAsType(source, R.id.tv_add_product, "field 'm_tvAddNewProduct'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainerHeader = Utils.findRequiredViewAsType(source, R.id.container_head, "field 'mContainerHeader'", ViewGroup.class);
    target.m_tvUnblock = Utils.findRequiredViewAsType(source, R.id.tv_unblock, "field 'm_tvUnblock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running once this binding has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagLayout = null;
    target.m_tvAddNewProduct = null;
    target.mRecyclerView = null;
    target.mContainerHeader = null;
    target.m_tvUnblock = null;

    // After this, the binding cannot be reused; a new instance is needed for a new layout.
    this.target = null;
  }
}
