/*
 * Hands the views of an ActModifyEmail layout to that activity and takes them back again. The
 * constructor finds each id under the source view and stores it in the matching field. unbind
 * clears those fields and the target, and it can run only once.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActModifyEmail_ViewBinding<T extends ActModifyEmail> implements Unbinder {
    protected T target;

    @UiThread
    public ActModifyEmail_ViewBinding(T target, View source) {
        this.target = target;

        // The container must be a ScrollView, which is the type ActModifyEmail returns as its
        // loading target. If an id is missing or a view has the wrong class, the lookup throws.
        target.mTargetView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mTargetView'", ScrollView.class);
        target.m_etCurrentEmail = Utils.findRequiredViewAsType(source, R.id.et_current_email, "field 'm_etCurrentEmail'", EditText.class);
        target.m_etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'm_etNewEmail'", EditText.class);
        target.m_etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'm_etPwd'", EditText.class);
        target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTargetView = null;
        target.m_etCurrentEmail = null;
        target.m_etNewEmail = null;
        target.m_etPwd = null;
        target.m_btnDone = null;

        // The target is cleared last, so the null check above makes a second unbind throw.
        this.target = null;
    }
}
