/*
 * Screen for editing a company address (country, region, city, district, street, number) next to a
 * map. The activity only forwards events: text changes, clicks, editor actions and the
 * country-picker result go to a CompanyAddressContract presenter. The presenter calls back through
 * the CompanyAddressView methods to fill fields, show or hide containers, toggle buttons, post bus
 * events and close the screen. The map view is driven by the activity lifecycle.
 * initViewsAndEvents uses presenter, so it relies on onViewCreated having created it first.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.CompanyAddressContract;
import com.sydarix.presenter.impl.CompanyAddressPresenter;
import com.sydarix.view.CompanyAddressView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.common.listener.SimpleTextWatcher;
import com.sydarix.widgets.ClearEditText;
import com.sydarix.widgets.XMapView;

import de.greenrobot.event.EventBus;

public class ActModifyCompanyAddress extends BaseActivity
    implements View.OnClickListener, TextView.OnEditorActionListener, CompanyAddressView,
    ClearEditText.OnTextChangedListener {

  @BindView(R.id.container)
  LinearLayout mContainer;

  @BindView(R.id.et_country)
  TextView m_etCountry;

  @BindView(R.id.et_region)
  ClearEditText m_etRegion;

  @BindView(R.id.et_city)
  ClearEditText m_etCity;

  @BindView(R.id.et_district)
  ClearEditText m_etDistrict;

  @BindView(R.id.et_street)
  ClearEditText m_etStreet;

  @BindView(R.id.et_number)
  ClearEditText m_etNumber;

  @BindView(R.id.btn_save)
  Button m_btnSave;

  @BindView(R.id.tv_mask_layer)
  TextView m_tvMaskLayer;

  @BindView(R.id.tv_locate)
  TextView m_tvLocate;

  @BindView(R.id.ivLocationTip)
  ImageView m_ivLocateionTip;

  @BindView(R.id.district_container)
  LinearLayout mDistrictContainer;

  @BindView(R.id.street_number_container)
  LinearLayout mStreetNumberContainer;

  @BindView(R.id.tv_lbl_country)
  TextView m_tvLblCountry;

  @BindView(R.id.map_container)
  FrameLayout mMapContainer;

  /**
   * Created in onViewCreated; every listener and view callback below dereferences it without a
   * null check.
   */
  CompanyAddressContract presenter;

  /**
   * Not bound by the generated binding, so onViewCreated looks it up by id.
   */
  XMapView mapView;

  @Override
  protected void onViewCreated(Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);
    // map_view is fetched by hand and must exist before the onCreate and bindMap calls that
    // follow.
    mapView = (XMapView) findViewById(R.id.map_view);
    // Forwarding starts here with the saved state; onResume, onPause, onSaveInstanceState and
    // onDestroy below forward the matching callbacks.
    mapView.onCreate(savedInstanceState);
    presenter = new CompanyAddressPresenter(mContext, this);
    // The presenter receives the map object before initData runs in initViewsAndEvents.
    presenter.bindMap(mapView.getMap());
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
    // Location is deactivated on every pause, after the map has been paused.
    presenter.deactivateLocation();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  protected boolean shouldTintSystemBar() {
    return true;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.act_modify_company_address;
  }

  @Override
  protected void doEvent(EventCenter eventCenter) {
  }

  @Override
  protected View getLoadingTargetView() {
    // The root container is what the base class gets as its loading target view.
    return mContainer;
  }

  @Override
  protected void initViewsAndEvents() {
    // Country is a plain TextView rather than a ClearEditText, so it uses a standard watcher. It
    // reports its view id and trimmed text to the same presenter method that onTextEdited uses for
    // the other fields.
    m_etCountry.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        presenter.updateButtonState(m_etCountry.getId(), m_etCountry.getText().toString().trim());
      }
    });
    // The five ClearEditText fields share this activity as text and editor-action listener, and
    // onTextEdited tells them apart by view id.
    m_etRegion.setOnTextChangedListener(this);
    m_etCity.setOnTextChangedListener(this);
    m_etDistrict.setOnTextChangedListener(this);
    m_etStreet.setOnTextChangedListener(this);
    m_etNumber.setOnTextChangedListener(this);
    m_etRegion.setOnEditorActionListener(this);
    m_etCity.setOnEditorActionListener(this);
    m_etDistrict.setOnEditorActionListener(this);
    m_etStreet.setOnEditorActionListener(this);
    m_etNumber.setOnEditorActionListener(this);
    // One click handler serves five views; onClick dispatches on the view id.
    m_btnSave.setOnClickListener(this);
    m_tvMaskLayer.setOnClickListener(this);
    m_etCountry.setOnClickListener(this);
    m_tvLocate.setOnClickListener(this);
    m_tvLblCountry.setOnClickListener(this);
    // initData runs after the listeners are attached, so text it sets on the country field reaches
    // the watcher above and updates button state.
    presenter.initData();
  }

  @Override
  protected void onNetworkConnected(NetUtils.NetType type) {
  }

  @Override
  protected void onNetworkDisConnected() {

  }

  @Override
  protected boolean isApplyStatusBarTranslucency() {
    return true;
  }

  @Override
  protected boolean isBindEventBusHere() {
    return true;
  }

  @Override
  protected boolean toggleOverridePendingTransition() {
    return false;
  }

  @Override
  protected TransitionMode getOverridePendingTransitionMode() {
    return null;
  }

  @Override
  public void finishDelayed() {
    // Finishing is posted to the container's queue and runs 350 ms later instead of immediately.
    mContainer.postDelayed(new Runnable() {
      @Override
      public void run() {
        ActModifyCompanyAddress.this.finish();
      }
    }, 350L);
  }

  @Override
  public void disableSaveButton() {
    m_btnSave.setEnabled(false);
    // Both the enabled flag and the background colour change, so the disabled look stays in step
    // with clickability.
    m_btnSave.setBackgroundResource(R.color.colorMainBlueAlpha_40);
  }

  @Override
  public void enableSaveButton() {
    m_btnSave.setEnabled(true);
    m_btnSave.setBackgroundResource(R.color.colorMainBlue);
  }

  @Override
  public void disableLocateButton() {
    m_tvLocate.setEnabled(false);
    m_tvLocate.setBackgroundResource(R.color.colorMainBlueAlpha_40);
  }

  @Override
  public void enableLocateButton() {
    m_tvLocate.setEnabled(true);
    m_tvLocate.setBackgroundResource(R.color.colorMainBlue);
  }

  @Override
  public void setCountry(String country) {
    m_etCountry.setText(country);
  }

  @Override
  public void setRegion(String region) {
    m_etRegion.setText(region);
  }

  @Override
  public void setCity(String city) {
    m_etCity.setText(city);
  }

  @Override
  public void setDistrict(String district) {
    m_etDistrict.setText(district);
  }

  @Override
  public void setStreet(String street) {
    m_etStreet.setText(street);
  }

  @Override
  public void setStreetNumber(String number) {
    m_etNumber.setText(number);
  }

  @Override
  public void hideMapContainer() {
    // Each show and hide method here calls setVisibility only when the state actually differs.
    if (View.GONE != mMapContainer.getVisibility()) {
      mMapContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showMapContainer() {
    if (mMapContainer.getVisibility() != View.VISIBLE) {
      mMapContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideMaskLayer() {
    if (View.GONE != m_tvMaskLayer.getVisibility()) {
      m_tvMaskLayer.setVisibility(View.GONE);
    }
  }

  @Override
  public void hideDistrictContainer() {
    if (View.GONE != mDistrictContainer.getVisibility()) {
      mDistrictContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showDistrictContainer() {
    if (mDistrictContainer.getVisibility() != View.VISIBLE) {
      mDistrictContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideStreetNumberContainer() {
    if (View.GONE != mStreetNumberContainer.getVisibility()) {
      mStreetNumberContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showStreetNumberContainer() {
    if (mStreetNumberContainer.getVisibility() != View.VISIBLE) {
      mStreetNumberContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void postEvent(int what, Object data) {
    // Wraps the code and payload in an EventCenter and posts it to the default EventBus.
    EventBus.getDefault().post(new EventCenter<>(what, data));
  }

  @Override
  public void goToCountryPage(Bundle data) {
    // Request code 10 must match the case handled in onActivityResult.
    readyGoForResult(ActGetCountry.class, 10, data);
  }

  @Override
  public void showLocateButton() {
    // Unlike the container methods, the locate button's visibility is set unconditionally.
    m_tvLocate.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLocateButton() {
    m_tvLocate.setVisibility(View.GONE);
  }

  @Override
  public void showLocationViews() {
    // The map view, the location tip image and the mask layer are always shown or hidden together.
    if (mapView.getVisibility() != View.VISIBLE) {
      mapView.setVisibility(View.VISIBLE);
    }
    if (m_ivLocateionTip.getVisibility() != View.VISIBLE) {
      m_ivLocateionTip.setVisibility(View.VISIBLE);
    }
    if (m_tvMaskLayer.getVisibility() != View.VISIBLE) {
      m_tvMaskLayer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLocationViews() {
    if (mapView.getVisibility() != View.GONE) {
      mapView.setVisibility(View.GONE);
    }
    if (m_ivLocateionTip.getVisibility() != View.GONE) {
      m_ivLocateionTip.setVisibility(View.GONE);
    }
    if (m_tvMaskLayer.getVisibility() != View.GONE) {
      m_tvMaskLayer.setVisibility(View.GONE);
    }
  }

  @Override
  public String getCountry() {
    // Every getter trims, so input made only of whitespace reads back as an empty string.
    return m_etCountry.getText().toString().trim();
  }

  @Override
  public String getRegion() {
    return m_etRegion.getText().toString().trim();
  }

  @Override
  public String getCity() {
    return m_etCity.getText().toString().trim();
  }

  @Override
  public String getDistrict() {
    return m_etDistrict.getText().toString().trim();
  }

  @Override
  public String getStreet() {
    return m_etStreet.getText().toString().trim();
  }

  @Override
  public String getStreetNumber() {
    return m_etNumber.getText().toString().trim();
  }

  @Override
  public Object getExtraData() {
    // Returns whatever serializable extra the launching intent carried under "EXTRA_KEY", or null
    // if it had none.
    return getIntent().getSerializableExtra("EXTRA_KEY");
  }

  @Override
  public void onTextEdited(View view, String text) {
    // The view id tells the presenter which of the five fields changed.
    presenter.updateButtonState(view.getId(), text);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Tapping the country label or the country field is handled the same way.
      case R.id.tv_lbl_country:
      case R.id.et_country:
        presenter.clearAddressPicker();
        break;
      case R.id.tv_mask_layer:
        presenter.beginAddressPicking();
        break;
      case R.id.btn_save:
        presenter.saveAddress();
        break;
      case R.id.tv_locate:
        presenter.geocodeAddress();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 10: {
        // A cancelled pick, or a result without data, is ignored. For example, backing out of the
        // country page returns RESULT_CANCELED and nothing happens.
        if (data == null || resultCode != RESULT_OK) {
          return;
        }
        // The picked value is read as a string under "EXTRA_KEY" and may be null if the result
        // lacks it.
        String addr = data.getStringExtra("EXTRA_KEY");
        presenter.showAddressSuggestion(addr);
        break;
      }
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the Done action cancels picking and calls flashKeyboard; Next and other actions skip
    // both.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      presenter.cancelAddressPicking();
      KeyboardUtils.flashKeyboard(mContext, v);
    }
    // Returns true for every action, so the IME action is always consumed, including actions this
    // method ignores.
    return true;
  }
}
