/*
 * Fills and later clears the five bound view fields of ActProductList. The constructor looks each
 * id up in source and writes the typed view into the activity's field. unbind sets those fields to
 * null and drops the target, and a second unbind throws IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.LoadMoreListView;

public class ActProductList_ViewBinding<T extends ActProductList> implements Unbinder {
  protected T target;

  /**
   * An id missing from source, or a view of another type, makes findRequiredViewAsType throw. The
   * quoted text names the field in that message.
   */
  @UiThread
  public ActProductList_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.list_view_container, "field 'mContainer'", ViewGroup.class);
    target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", EditText.class);
    target.m_tvAddNewProduct = Utils.findRequiredViewAsType(source, R.id.tv_add_new_product, "field 'm_tvAddNewProduct'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'mListView'", LoadMoreListView.class);
    target.m_btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'm_btnSave'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_etSearch = null;
    target.m_tvAddNewProduct = null;
    target.mListView = null;
    target.m_btnSave = null;

    // Clearing target is what makes the null check above fail on a repeat call.
    this.target = null;
  }
}
