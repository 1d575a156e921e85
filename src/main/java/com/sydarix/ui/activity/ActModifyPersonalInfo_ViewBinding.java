/*
 * Connects the seven view fields of ActModifyPersonalInfo to views in the given source by id, and
 * sets them back to null on unbind. Each lookup throws with the field's name if the id is missing
 * or the view has another type, so the layout must contain all seven views.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActModifyPersonalInfo_ViewBinding<T extends ActModifyPersonalInfo> implements Unbinder {

    /**
     * The bound activity. It is set to null by unbind, so null here also means the bindings are
     * already cleared.
     */
    protected T mTarget;

    @UiThread
    public ActModifyPersonalInfo_ViewBinding(T target, View source) {
        this.mTarget = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.m_ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'm_ivHeadImg'", ImageView.class);
        target.m_ivModify = Utils.findRequiredViewAsType(source, R.id.iv_modify, "field 'm_ivModify'", ImageView.class);
        target.m_etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'm_etFirstName'", ClearEditText.class);
        target.m_etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'm_etLastName'", ClearEditText.class);
        target.m_etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'm_etPosition'", ClearEditText.class);
        target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.mTarget;
        // A second unbind throws instead of doing nothing, which shows up double teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.m_ivHeadImg = null;
        target.m_ivModify = null;
        target.m_etFirstName = null;
        target.m_etLastName = null;
        target.m_etPosition = null;
        target.m_btnDone = null;

        // Cleared last, after every field is nulled, so any later unbind call hits the check
        // above.
        this.mTarget = null;
    }
}
