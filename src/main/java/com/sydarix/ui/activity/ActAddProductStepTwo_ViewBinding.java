/*
 * Binding for ActAddProductStepTwo in the ButterKnife style: the constructor finds each view by id
 * under source and stores it in the matching target field, and unbind sets those fields and its
 * own target back to null. findRequiredViewAsType throws when a view is missing or of another
 * type, so a layout lacking any listed id fails at bind time. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActAddProductStepTwo_ViewBinding<T extends ActAddProductStepTwo> implements Unbinder {
  /**
   * Kept only between construction and unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public ActAddProductStepTwo_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field for the exception message when a lookup fails.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.m_etPriceRange = Utils.findRequiredViewAsType(source, R.id.et_price_range, "field 'm_etPriceRange'", EditText.class);
    target.m_etIncortems = Utils.findRequiredViewAsType(source, R.id.et_incortems, "field 'm_etIncortems'", EditText.class);
    target.m_etMoq = Utils.findRequiredViewAsType(source, R.id.et_moq, "field 'm_etMoq'", EditText.class);
    target.m_etExportPackaging = Utils.findRequiredViewAsType(source, R.id.et_export_packaging, "field 'm_etExportPackaging'", EditText.class);
    target.m_etInnerPackaging = Utils.findRequiredViewAsType(source, R.id.et_inner_packaging, "field 'm_etInnerPackaging'", EditText.class);
    target.m_etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'm_etQuantity'", EditText.class);
    target.m_etDelivery = Utils.findRequiredViewAsType(source, R.id.et_delivery, "field 'm_etDelivery'", EditText.class);
    target.m_etPayment = Utils.findRequiredViewAsType(source, R.id.et_payment, "field 'm_etPayment'", EditText.class);
    // Note the id et_category_name feeds m_etAttributeName; the layout must carry that exact id.
    target.m_etAttributeName = Utils.findRequiredViewAsType(source, R.id.et_category_name, "field 'm_etAttributeName'", EditText.class);
    target.m_etAttributeValue = Utils.findRequiredViewAsType(source, R.id.et_attribute_value, "field 'm_etAttributeValue'", EditText.class);
    target.m_tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'm_tvOperation'", TextView.class);
    target.m_btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'm_btnDone'", Button.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ckb_flag, "field 'mCheckBox'", CheckBox.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.m_tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'm_tvMid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the activity drop its view references after unbind.
    target.mContainer = null;
    target.m_etPriceRange = null;
    target.m_etIncortems = null;
    target.m_etMoq = null;
    target.m_etExportPackaging = null;
    target.m_etInnerPackaging = null;
    target.m_etQuantity = null;
    target.m_etDelivery = null;
    target.m_etPayment = null;
    target.m_etAttributeName = null;
    target.m_etAttributeValue = null;
    target.m_tvOperation = null;
    target.m_btnDone = null;
    target.mBottomContainer = null;
    target.mCheckBox = null;
    target.mListView = null;
    target.m_tvMid = null;

    // Cleared last, so the null check above trips on any later call.
    this.target = null;
  }
}
