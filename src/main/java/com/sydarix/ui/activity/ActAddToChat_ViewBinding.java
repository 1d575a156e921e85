/*
 * Binding for ActAddToChat in the ButterKnife style: the constructor looks up five views by id
 * under source and stores them in the target's fields, failing at once if any is missing or of the
 * wrong type. unbind sets those fields and its own target to null, and a second unbind throws
 * IllegalStateException.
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

public class ActAddToChat_ViewBinding<T extends ActAddToChat> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread before the activity uses any of these five fields.
   */
  @UiThread
  public ActAddToChat_ViewBinding(T target, View source) {
    this.target = target;

    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", ClearEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
    target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    // The tv_mid view is stored as m_tvTitle here, so showTitle writes to that view.
    target.m_tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_etSearch = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.m_btnDone = null;
    target.m_tvTitle = null;

    // Cleared last so later calls hit the check above.
    this.target = null;
  }
}
