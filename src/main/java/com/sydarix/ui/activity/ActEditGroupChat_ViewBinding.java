/*
 * Butter Knife binding for ActEditGroupChat. The constructor finds each required view in source by
 * id and assigns it straight into the activity's fields, which works because those fields are
 * package-private in the same package. unbind clears the same six fields again.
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

public class ActEditGroupChat_ViewBinding<T extends ActEditGroupChat> implements Unbinder {
    protected T target;

    @UiThread
    public ActEditGroupChat_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once with an IllegalStateException if the id is absent
        // or the view has another type. The quoted field name goes into that message.
        target.m_tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvToolbarTitle'", TextView.class);
        target.m_etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'm_etTopic'", ClearEditText.class);
        target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
        target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.m_tvToolbarTitle = null;
        target.m_etTopic = null;
        target.m_etSearch = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.m_btnDone = null;

        // Clearing target last is what makes any later unbind call fail.
        this.target = null;
    }
}
