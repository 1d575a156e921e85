/*
 * Binds the four form fields and the done button of ActModifyCompanyDetailInfo and clears them on
 * unbind. Each lookup is required, so a missing id or a wrong view class throws at construction. A
 * second unbind throws because the target is nulled after the fields.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActModifyCompanyDetailInfo_ViewBinding<T extends ActModifyCompanyDetailInfo> implements Unbinder {
  protected T target;

  @UiThread
  public ActModifyCompanyDetailInfo_ViewBinding(T target, View source) {
    this.target = target;

    // The container is bound as a generic ViewGroup, so any layout root type satisfies this
    // lookup.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_etAboutUs = Utils.findRequiredViewAsType(source, R.id.et_about_us, "field 'm_etAboutUs'", EditText.class);
    target.m_etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'm_etYear'", EditText.class);
    target.m_etSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'm_etSize'", EditText.class);
    target.m_etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'm_etType'", EditText.class);
    target.m_btnSave = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnSave'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_etAboutUs = null;
    target.m_etYear = null;
    target.m_etSize = null;
    target.m_etType = null;
    target.m_btnSave = null;

    this.target = null;
  }
}
