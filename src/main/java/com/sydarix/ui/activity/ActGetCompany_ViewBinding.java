/*
 * Looks up ActGetCompany's container, list, add icon and search field in a source view by id,
 * assigns them to the activity, and nulls them on unbind.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActGetCompany_ViewBinding<T extends ActGetCompany> implements Unbinder {
    protected T target;

    @UiThread
    public ActGetCompany_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so the layout must
        // hold all four ids.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.m_ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'm_ivAdd'", ImageView.class);
        target.m_etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'm_etContent'", ClearEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since the target reference is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mListView = null;
        target.m_ivAdd = null;
        target.m_etContent = null;

        this.target = null;
    }
}
