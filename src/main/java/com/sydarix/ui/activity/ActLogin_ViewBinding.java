/*
 * Fills the login screen's form fields, buttons, checkbox and text links from a layout and clears
 * them again. The constructor looks up each view by id under the source view, checks its type and
 * assigns it to the activity. unbind() sets the same fields and the stored target to null and
 * throws if called a second time.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActLogin_ViewBinding<T extends ActLogin> implements Unbinder {
  protected T target;

  @UiThread
  public ActLogin_ViewBinding(T target, View source) {
    this.target = target;

    target.m_etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'm_etEmail'", ClearEditText.class);
    target.m_etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_etPassword'", ClearEditText.class);
    target.m_btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'm_btnLogin'", Button.class);
    target.m_btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'm_btnRegister'", Button.class);
    target.m_ckbRememberPwd = Utils.findRequiredViewAsType(source, R.id.ckb_remember_pwd, "field 'm_ckbRememberPwd'", CheckBox.class);
    target.m_tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'm_tvTip'", TextView.class);
    target.m_tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'm_tvForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind(), so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_etEmail = null;
    target.m_etPassword = null;
    target.m_btnLogin = null;
    target.m_btnRegister = null;
    target.m_ckbRememberPwd = null;
    target.m_tvTip = null;
    target.m_tvForgetPwd = null;

    this.target = null;
  }
}
