package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;
import com.sydarix.widgets.SideBarView;

/**
 * Binds ActGetCountry's container, list, filter field, side bar and letter label from a source
 * view by id, and clears them on unbind.
 */
public class ActGetCountry_ViewBinding<T extends ActGetCountry> implements Unbinder {
    protected T target;

    @UiThread
    public ActGetCountry_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is of another type, with the field
        // name in the message, so the layout must define all five.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.m_etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'm_etContent'", ClearEditText.class);
        target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_bar_view, "field 'mSideBarView'", SideBarView.class);
        target.m_tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'm_tvDialog'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mListView = null;
        target.m_etContent = null;
        target.mSideBarView = null;
        target.m_tvDialog = null;

        this.target = null;
    }
}
