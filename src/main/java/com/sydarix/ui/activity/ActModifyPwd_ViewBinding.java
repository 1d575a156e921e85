/*
 * Connects the six view fields of ActModifyPwd to views in the given source by id, and sets them
 * back to null on unbind. A missing id or a view of the wrong type throws during lookup, naming
 * the field.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActModifyPwd_ViewBinding<T extends ActModifyPwd> implements Unbinder {

    /**
     * The bound activity; null after unbind, which marks the bindings as cleared.
     */
    protected T mTarget;

    @UiThread
    public ActModifyPwd_ViewBinding(T target, View source) {
        this.mTarget = target;

        target.mTargetView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mTargetView'", ScrollView.class);
        target.m_etCurrentPwd = Utils.findRequiredViewAsType(source, R.id.et_current_pwd, "field 'm_etCurrentPwd'", EditText.class);
        target.m_etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'm_etNewPwd'", EditText.class);
        target.m_etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'm_etConfirmPwd'", EditText.class);
        target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
        target.m_tvForgotPwd = Utils.findRequiredViewAsType(source, R.id.tv_forgot_pwd, "field 'm_tvForgotPwd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.mTarget;
        // Calling unbind twice throws IllegalStateException instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTargetView = null;
        target.m_etCurrentPwd = null;
        target.m_etNewPwd = null;
        target.m_etConfirmPwd = null;
        target.m_btnDone = null;
        target.m_tvForgotPwd = null;

        // Cleared only after all fields are nulled, so a repeated call is caught by the check
        // above.
        this.mTarget = null;
    }
}
