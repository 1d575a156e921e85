/*
 * Binds and releases the nine view fields of a FrgContactContent through ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id inside the given source view and
 * stores it, already typed, straight into the target's fields. unbind later nulls those same
 * fields and drops the target, so each binding can be unbound only once.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;
import com.sydarix.widgets.SideBarView;

public class FrgContactContent_ViewBinding<T extends FrgContactContent> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards; unbind uses that null to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public FrgContactContent_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field name goes into that error message, so a layout that lacks any
    // of these ids fails here rather than later through a null field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mContactsButton = Utils.findRequiredViewAsType(source, R.id.contacts_button, "field 'mContactsButton'", RadioButton.class);
    target.mCompanyButton = Utils.findRequiredViewAsType(source, R.id.company_button, "field 'mCompanyButton'", RadioButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_bar_view, "field 'mSideBarView'", SideBarView.class);
    target.m_tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'm_tvDialog'", TextView.class);
    target.m_tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'm_tvEmptyView'", TextView.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which finds target already cleared by the first call and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mRadioGroup = null;
    target.mContactsButton = null;
    target.mCompanyButton = null;
    target.mListView = null;
    target.mSideBarView = null;
    target.m_tvDialog = null;
    target.m_tvEmptyView = null;
    target.m_etSearch = null;

    this.target = null;
  }
}
