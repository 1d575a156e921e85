/*
 * Butter Knife view binding for ActRegisterEnterLocation. The constructor finds each @BindView
 * view in the source view by id, checks its type and assigns it to the activity field, and unbind
 * sets those fields back to null. The map view is absent because the activity looks it up itself
 * in onViewCreated. Binding happens once in the constructor and unbind may run only once after it.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;
import com.sydarix.widgets.ClearEditText;

public class ActRegisterEnterLocation_ViewBinding<T extends ActRegisterEnterLocation> implements Unbinder {
  protected T target;

  @UiThread
  public ActRegisterEnterLocation_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type, so layout ids and field types must stay in step.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.m_btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btnNext'", Button.class);
    target.m_etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'm_etCountry'", TextView.class);
    target.m_etRegion = Utils.findRequiredViewAsType(source, R.id.et_region, "field 'm_etRegion'", ClearEditText.class);
    target.m_etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'm_etCity'", ClearEditText.class);
    target.m_etDistrict = Utils.findRequiredViewAsType(source, R.id.et_district, "field 'm_etDistrict'", ClearEditText.class);
    target.m_etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'm_etStreet'", ClearEditText.class);
    target.m_etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'm_etNumber'", ClearEditText.class);
    target.mDistrictContainer = Utils.findRequiredViewAsType(source, R.id.district_container, "field 'mDistrictContainer'", LinearLayout.class);
    target.mStreetNumberContainer = Utils.findRequiredViewAsType(source, R.id.street_number_container, "field 'mStreetNumberContainer'", LinearLayout.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
    target.m_tvMaskLayer = Utils.findRequiredViewAsType(source, R.id.tv_mask_layer, "field 'm_tvMaskLayer'", TextView.class);
    target.m_tvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'm_tvLocate'", TextView.class);
    target.m_ivLocateionTip = Utils.findRequiredViewAsType(source, R.id.ivLocationTip, "field 'm_ivLocateionTip'", ImageView.class);
    target.m_tvLblCountry = Utils.findRequiredViewAsType(source, R.id.tv_lbl_country, "field 'm_tvLblCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.m_btnNext = null;
    target.m_etCountry = null;
    target.m_etRegion = null;
    target.m_etCity = null;
    target.m_etDistrict = null;
    target.m_etStreet = null;
    target.m_etNumber = null;
    target.mDistrictContainer = null;
    target.mStreetNumberContainer = null;
    target.mMapContainer = null;
    target.m_tvMaskLayer = null;
    target.m_tvLocate = null;
    target.m_ivLocateionTip = null;
    target.m_tvLblCountry = null;

    // Dropping the reference releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
