/*
 * Hands the views of an ActModifyCompanyInfo layout to that activity and takes them back again.
 * The constructor looks up each view by id inside the given source view and stores it in the
 * matching field of the target. unbind clears those fields and then the stored target. The
 * constructor must run first, and unbind works only once, because a second call finds the target
 * already null and throws.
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

public class ActModifyCompanyInfo_ViewBinding<T extends ActModifyCompanyInfo> implements Unbinder {
    protected T target;

    @UiThread
    public ActModifyCompanyInfo_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that quotes the field description string if
        // the id is not under source or the view is not of the requested class. The container must
        // be a ScrollView, and btn_done is stored as m_btnSave.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mScrollView'", ScrollView.class);
        target.m_etAboutUs = Utils.findRequiredViewAsType(source, R.id.et_about_us, "field 'm_etAboutUs'", EditText.class);
        target.m_etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'm_etYear'", EditText.class);
        target.m_etSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'm_etSize'", EditText.class);
        target.m_etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'm_etType'", EditText.class);
        target.m_btnSave = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScrollView = null;
        target.m_etAboutUs = null;
        target.m_etYear = null;
        target.m_etSize = null;
        target.m_etType = null;
        target.m_btnSave = null;

        // The target is cleared last, so the null check above rejects any later unbind call.
        this.target = null;
    }
}
