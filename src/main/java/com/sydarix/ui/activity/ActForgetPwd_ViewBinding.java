/*
 * Fills ActForgetPwd's container, email field and done button from a source view by id, and nulls
 * them again on unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.FormEditText;

public class ActForgetPwd_ViewBinding<T extends ActForgetPwd> implements Unbinder {
    protected T target;

    @UiThread
    public ActForgetPwd_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of
        // the given type, naming the field in the message.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.m_etEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'm_etEmail'", FormEditText.class);
        target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind fails here instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.m_etEmail = null;
        target.m_btnDone = null;

        this.target = null;
    }
}
