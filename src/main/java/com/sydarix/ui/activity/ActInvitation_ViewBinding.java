/*
 * Fills the invitation screen's view fields from a layout and clears them again. The constructor
 * looks up each view by id under the source view and stores it on the target activity, checking
 * its type. unbind() sets the same fields and the stored target to null, so it can succeed only
 * once.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.FormEditText;

public class ActInvitation_ViewBinding<T extends ActInvitation> implements Unbinder {
  protected T target;

  @UiThread
  public ActInvitation_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.m_TopSuccess = Utils.findRequiredViewAsType(source, R.id.ll_top_success, "field 'm_TopSuccess'", LinearLayout.class);
    target.m_tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvMid'", TextView.class);

    target.m_etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'm_etEmail'", FormEditText.class);
    target.m_etEmail2 = Utils.findRequiredViewAsType(source, R.id.et_email2, "field 'm_etEmail2'", FormEditText.class);
    target.m_etEmail3 = Utils.findRequiredViewAsType(source, R.id.et_email3, "field 'm_etEmail3'", FormEditText.class);
    target.m_etEmail4 = Utils.findRequiredViewAsType(source, R.id.et_email4, "field 'm_etEmail4'", FormEditText.class);
    target.m_etEmail5 = Utils.findRequiredViewAsType(source, R.id.et_email5, "field 'm_etEmail5'", FormEditText.class);
    target.m_btNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_TopSuccess = null;
    target.m_tvMid = null;

    target.m_etEmail = null;
    target.m_etEmail2 = null;
    target.m_etEmail3 = null;
    target.m_etEmail4 = null;
    target.m_etEmail5 = null;

    target.m_btNext = null;

    // Cleared last, so this binding no longer holds the activity and later unbind() calls are
    // rejected.
    this.target = null;
  }
}
