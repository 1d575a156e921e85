/*
 * Connects an ActNewMessage's nine view fields to views found by id in a source view, and clears
 * them again on unbind. The constructor must run before the activity uses any of these fields, and
 * unbind may be called only once.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActNewMessage_ViewBinding<T extends ActNewMessage> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ActNewMessage_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.m_tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvMid'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mContactsButton = Utils.findRequiredViewAsType(source, R.id.contacts_button, "field 'mContactsButton'", RadioButton.class);
    target.mCompanyButton = Utils.findRequiredViewAsType(source, R.id.company_button, "field 'mCompanyButton'", RadioButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.m_tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'm_tvEmptyView'", TextView.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
    target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mContainer = null;
    target.m_tvMid = null;
    target.mRadioGroup = null;
    target.mContactsButton = null;
    target.mCompanyButton = null;
    target.mListView = null;
    target.m_tvEmptyView = null;
    target.m_etSearch = null;
    target.m_btnDone = null;

    this.target = null;
  }
}
