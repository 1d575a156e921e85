/*
 * Assigns ActGuide's view pager from a source view by id and nulls it on unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActGuide_ViewBinding<T extends ActGuide> implements Unbinder {
    protected T target;

    @UiThread
    public ActGuide_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if R.id.view_pager is absent or not a ViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The binding is one-shot: after target is cleared, unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;

        this.target = null;
    }
}
