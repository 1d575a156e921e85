/*
 * Connects a FrgAccount's view fields to the views of an inflated layout, then detaches them
 * again. The constructor looks up each view by id under the source view, casts it to the field's
 * type and stores it on the target. unbind clears those same twelve fields and the stored target.
 * Each binding object is single-use: a second unbind throws, because the target reference is
 * already gone.
 */
package com.sydarix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

/**
 * The type parameter lets the same binding serve FrgAccount or any subclass of it, since it only
 * touches fields declared on FrgAccount.
 */
public class FrgAccount_ViewBinding<T extends FrgAccount> implements Unbinder {
  protected T target;

  @UiThread
  public FrgAccount_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing or the view has another type. The
    // quoted field name is only used in that failure message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'm_ivQRCode'", ImageView.class);
    target.m_tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'm_tvCompanyName'", TextView.class);
    target.m_tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'm_tvUserName'", TextView.class);
    target.m_tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'm_tvUserJob'", TextView.class);
    target.m_tvCompanyYID = Utils.findRequiredViewAsType(source, R.id.tv_yoo_id, "field 'm_tvCompanyYID'", TextView.class);
    target.mListViewSettings = Utils.findRequiredViewAsType(source, R.id.lv_settings, "field 'mListViewSettings'", ListView.class);
    target.mListViewMyAccount = Utils.findRequiredViewAsType(source, R.id.lv_my_account, "field 'mListViewMyAccount'", ListView.class);
    target.m_tvMyProfile = Utils.findRequiredViewAsType(source, R.id.tv_my_profile, "field 'm_tvMyProfile'", TextView.class);
    target.m_tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'm_tvSettings'", TextView.class);
    target.m_tvMyAccount = Utils.findRequiredViewAsType(source, R.id.tv_my_account, "field 'm_tvMyAccount'", TextView.class);
    target.mYooIdContainer = Utils.findRequiredViewAsType(source, R.id.yoo_id_container, "field 'mYooIdContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a repeated call stops here instead of
    // running again on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_ivQRCode = null;
    target.m_tvCompanyName = null;
    target.m_tvUserName = null;
    target.m_tvUserJob = null;
    target.m_tvCompanyYID = null;
    target.mListViewSettings = null;
    target.mListViewMyAccount = null;
    target.m_tvMyProfile = null;
    target.m_tvSettings = null;
    target.m_tvMyAccount = null;
    target.mYooIdContainer = null;

    // Clearing the reference marks the binding as spent and stops it from holding on to the
    // fragment.
    this.target = null;
  }
}
