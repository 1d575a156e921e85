/*
 * Connects the six view fields of ActNewGroupChat to views in the given source by id, and sets
 * them back to null on unbind. A missing id or a view of the wrong type throws during lookup,
 * naming the field.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActNewGroupChat_ViewBinding<T extends ActNewGroupChat> implements Unbinder {

    /**
     * The bound activity; null after unbind, which marks the bindings as cleared.
     */
    protected T mTarget;

    @UiThread
    public ActNewGroupChat_ViewBinding(T target, View source) {
        this.mTarget = target;

        target.m_tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvToolbarTitle'", TextView.class);
        target.m_etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'm_etTopic'", ClearEditText.class);
        target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
        target.m_btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.mTarget;
        // Calling unbind twice throws IllegalStateException instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.m_tvToolbarTitle = null;
        target.m_etTopic = null;
        target.m_etSearch = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.m_btnNext = null;

        // Cleared only after all fields are nulled, so a repeated call is caught by the check
        // above.
        this.mTarget = null;
    }
}
