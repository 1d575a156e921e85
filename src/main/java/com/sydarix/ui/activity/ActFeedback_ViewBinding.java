/*
 * Butter Knife binding for ActFeedback. It assigns the scroll container, text field and submit
 * button by id into the activity's package-private fields, and unbind nulls them.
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

public class ActFeedback_ViewBinding<T extends ActFeedback> implements Unbinder {
    protected T target;

    @UiThread
    public ActFeedback_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class.
        target.mTargetView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mTargetView'", ScrollView.class);
        target.m_etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'm_etText'", EditText.class);
        target.m_btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'm_btnSubmit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once; later calls throw because target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTargetView = null;
        target.m_etText = null;
        target.m_btnSubmit = null;

        this.target = null;
    }
}
