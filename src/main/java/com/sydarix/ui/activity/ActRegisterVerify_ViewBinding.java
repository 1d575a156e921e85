/*
 * Connects ActRegisterVerify's view fields to the views in a layout and disconnects them again.
 * The constructor looks up each view by id in the given root view and assigns it to the target's
 * matching field. unbind nulls those fields once the screen no longer needs them.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.FormEditText;

public class ActRegisterVerify_ViewBinding<T extends ActRegisterVerify> implements Unbinder {
    protected T target;

    @UiThread
    public ActRegisterVerify_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type. A
        // layout change that drops any of these ids fails here, at bind time.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.m_etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'm_etFirstName'", FormEditText.class);
        target.m_etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'm_etLastName'", FormEditText.class);
        target.m_etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'm_etEmail'", FormEditText.class);
        target.m_etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_etPassword'", FormEditText.class);
        target.m_etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'm_etConfirmPassword'", FormEditText.class);
        target.m_etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'm_etCompany'", FormEditText.class);
        target.m_etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'm_etPosition'", FormEditText.class);
        target.m_btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btnNext'", Button.class);
        target.m_rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'm_rlContainer'", PercentRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second unbind call fails here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.m_etFirstName = null;
        target.m_etLastName = null;
        target.m_etEmail = null;
        target.m_etPassword = null;
        target.m_etConfirmPassword = null;
        target.m_etCompany = null;
        target.m_etPosition = null;
        target.m_btnNext = null;
        target.m_rlContainer = null;

        this.target = null;
    }
}
