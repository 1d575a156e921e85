/*
 * Hands the views of an ActModifyEmailResult layout to that activity and takes them back again.
 * The constructor finds each id under the source view and stores it in the target's field. unbind
 * clears those fields and then the target, so a second call throws.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActModifyEmailResult_ViewBinding<T extends ActModifyEmailResult> implements Unbinder {
    protected T target;

    @UiThread
    public ActModifyEmailResult_ViewBinding(T target, View source) {
        this.target = target;

        target.m_tvFormerEmail = Utils.findRequiredViewAsType(source, R.id.tv_former_email, "field 'm_tvFormerEmail'", TextView.class);
        target.m_tvNewEmail = Utils.findRequiredViewAsType(source, R.id.tv_new_email, "field 'm_tvNewEmail'", TextView.class);
        target.m_tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'm_tvCancel'", TextView.class);
        // bottom_container must be a LinearLayout. Any other type, or a missing id, makes
        // findRequiredViewAsType throw with the quoted field description.
        target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.m_tvFormerEmail = null;
        target.m_tvNewEmail = null;
        target.m_tvCancel = null;
        target.mBottomContainer = null;

        // The target is nulled last, so the null check at the top rejects a repeat unbind.
        this.target = null;
    }
}
