/*
 * Hands the views of an ActModifyCompanyLogo layout to that activity and takes them back again.
 * The constructor looks up each id under the source view and assigns it to the matching field.
 * unbind nulls those fields and the target. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActModifyCompanyLogo_ViewBinding<T extends ActModifyCompanyLogo> implements Unbinder {
    protected T target;

    @UiThread
    public ActModifyCompanyLogo_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field description, if the id is missing or
        // has the wrong class. mContainer is typed as ViewGroup, so any container layout passes
        // this check.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.m_ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'm_ivCompanyLogo'", ImageView.class);
        target.m_ivModify = Utils.findRequiredViewAsType(source, R.id.iv_modify, "field 'm_ivModify'", ImageView.class);
        target.m_tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'm_tvCompanyName'", TextView.class);
        target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.m_ivCompanyLogo = null;
        target.m_ivModify = null;
        target.m_tvCompanyName = null;
        target.m_btnDone = null;

        // The target is cleared last, so the null check above makes a second unbind throw.
        this.target = null;
    }
}
