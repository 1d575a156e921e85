/*
 * Hosts the registration step where the user enters an address (country, region, city, district,
 * street and number) next to a map. It is the view half of a RegisterLocationPresenter: text
 * edits, IME Done actions and clicks are forwarded to the presenter, which calls back through the
 * LocationView2 methods to fill fields, toggle containers and buttons, and navigate. The map view
 * is set up in onViewCreated, and onResume, onPause, onSaveInstanceState and onDestroy each
 * forward to it. The country comes from a picker started with request code 10. The screen finishes
 * itself when event code 16 arrives, which ActRegisterMemberResult posts.
 */
package com.sydarix.ui.activity;

import android.app.Activity;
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

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.LocationView;
import com.sydarix.presenter.impl.RegisterLocationPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.common.listener.SimpleTextWatcher;
import com.sydarix.view.LocationView2;
import com.sydarix.widgets.ClearEditText;
import com.sydarix.widgets.XMapView;

import java.util.ArrayList;

/**
 * 功能描述：注册时填写位置的视图类
 */
public class ActRegisterEnterLocation extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, LocationView2,ClearEditText.OnTextChangedListener {


    /**
     * Root layout, also returned by getLoadingTargetView.
     */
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

    @BindView(R.id.btn_next)
    Button m_btnNext;
    XMapView mMapView;
    @BindView(R.id.district_container)
    LinearLayout mDistrictContainer;
    @BindView(R.id.street_number_container)
    LinearLayout mStreetNumberContainer;
    @BindView(R.id.map_container)
    FrameLayout mMapContainer;
    @BindView(R.id.tv_mask_layer)
    TextView m_tvMaskLayer;
    @BindView(R.id.tv_locate)
    TextView m_tvLocate;
    @BindView(R.id.ivLocationTip)
    ImageView m_ivLocateionTip;
    @BindView(R.id.tv_lbl_country)
    TextView m_tvLblCountry;

    // 逻辑处理类
    LocationView mPresenter;
    /**
     * Filled by getBundleExtras; the list given to the presenter is read separately from the
     * intent in initViewsAndEvents.
     */
    ArrayList<String> mExtraStrings;


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // 初始化地图控件
        mMapView = (XMapView) findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);

        // The presenter keeps this activity as its view, and the map is handed over right after.
        // The listeners set in initViewsAndEvents call mPresenter, so it must be assigned before
        // any text change or click arrives.
        mPresenter = new RegisterLocationPresenter(mContext, this);
        mPresenter.bindMap(mMapView.getMap());
    }

    /**
     * 方法描述：保证地图View正确的生命周期方法执行
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法描述：保证地图View正确的生命周期方法执行
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Besides pausing the map, this asks the presenter to hideLoading while the screen is in
        // the background.
        mPresenter.hideLoading();
    }

    /**
     * 方法描述：保证地图View正确的生命周期方法执行
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法描述：保证地图View正确的生命周期方法执行
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null if the extras hold no string list under this key.
        mExtraStrings = extras.getStringArrayList("EXTRA_KEY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_register_enter_location;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Code 16 is what the finish button of ActRegisterMemberResult posts, so pressing it
            // there also closes this screen; other codes are ignored.
            case 16:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {

        // The country field is a plain TextView, not a ClearEditText, so it gets an ordinary
        // TextWatcher. The watcher also fires on setCountry, so values set by the presenter come
        // back to showMessage too.
        m_etCountry.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.showMessage(m_etCountry.getId(),m_etCountry.getText().toString().trim());
            }
        });
        // All five ClearEditText fields share this activity as listener; onTextEdited tells them
        // apart by view id.
        m_etRegion.setOnTextChangedListener(this);
        m_etCity.setOnTextChangedListener(this);
        m_etDistrict.setOnTextChangedListener(this);
        m_etStreet.setOnTextChangedListener(this);
        m_etNumber.setOnTextChangedListener(this);

        // Only these five fields get the editor action handler; the country field does not.
        m_etRegion.setOnEditorActionListener(this);
        m_etCity.setOnEditorActionListener(this);
        m_etDistrict.setOnEditorActionListener(this);
        m_etStreet.setOnEditorActionListener(this);
        m_etNumber.setOnEditorActionListener(this);

        m_btnNext.setOnClickListener(this);
        m_tvMaskLayer.setOnClickListener(this);
        m_etCountry.setOnClickListener(this);
        m_tvLocate.setOnClickListener(this);
        m_tvLblCountry.setOnClickListener(this);


        Intent intent  = getIntent();
        // Raw cast of the serializable extra. A non-list value throws ClassCastException here, and
        // a missing extra passes null to showList.
        ArrayList dataList = (ArrayList)intent.getSerializableExtra("EXTRA_KEY");
        mPresenter.showList(dataList);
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }




    @Override
    public void goToAdminResult(Bundle bundle) {
        readyGo(ActRegisterAdminResult.class, bundle);
    }

    @Override
    public void goToMemberResult(Bundle bundle) {
        readyGo(ActRegisterMemberResult.class, bundle);
    }


    @Override
    public void disableNextButton() {
        m_btnNext.setEnabled(false);
        // The background colour changes together with the enabled flag so the disabled state is
        // visible; enableNextButton reverses both.
        m_btnNext.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void enableNextButton() {
        m_btnNext.setEnabled(true);
        m_btnNext.setBackgroundResource(R.color.colorMainBlue);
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
        // setText triggers the country TextWatcher, so this also calls presenter.showMessage with
        // the trimmed value.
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
    public void setNumber(String number) {
        m_etNumber.setText(number);
    }

    @Override
    public void hideMapContainer() {
        // The guard skips setVisibility when the view is already gone; the other show and hide
        // methods below use the same check.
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
        // Only hides; the mask appears again only through showLocationViews.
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
    public void goToCountryPicker(Bundle bundle) {
        // Request code 10 matches the case handled in onActivityResult.
        readyGoForResult(ActGetCountry.class, 10, bundle);
    }

    @Override
    public void showLocateButton() {
        m_tvLocate.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLocateButton() {
        m_tvLocate.setVisibility(View.GONE);
    }

    @Override
    public void showLocationViews() {
        // Acts on the map view, tip icon and mask themselves, while show/hideMapContainer act on
        // the enclosing frame; hideLocationViews is the exact reverse.
        if (mMapView.getVisibility() != View.VISIBLE) {
            mMapView.setVisibility(View.VISIBLE);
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
        if (mMapView.getVisibility() != View.GONE) {
            mMapView.setVisibility(View.GONE);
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
        // Trimmed, so a field holding only spaces reads as an empty string; the other getters do
        // the same.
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
    public String getNumber() {
        return m_etNumber.getText().toString().trim();
    }

    // ClearEditText.OnTextChangedListener 接口实现
    @Override
    public void onTextEdited(View v, String text) {
        // Passing the view id lets one presenter method serve every field, e.g. R.id.et_city when
        // the city text changes.
        mPresenter.showMessage(v.getId(), text);
    }

    @Override
    public void onClick(View v) {
        // Clicks on ids with no case are ignored.
        switch (v.getId()) {
            case R.id.btn_next:
                mPresenter.showLoading();
                break;
            case R.id.tv_lbl_country:
            // The country label and the country field both lead to resetView.
            case R.id.et_country:
                mPresenter.resetView();
                break;
            case R.id.tv_mask_layer:
                mPresenter.refreshView();
                break;
            case R.id.tv_locate:
                mPresenter.stopLocating();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                // A cancelled or empty result leaves the fields untouched. A returned intent
                // without the extra passes null to showStatus.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String country = data.getStringExtra("EXTRA_KEY");
                    mPresenter.showStatus(country);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Only the Done action reaches the presenter and the keyboard helper.
            mPresenter.clearView();
            KeyboardUtils.flashKeyboard(mContext, v);
        }

        // Returning true consumes every editor action, including ones other than Done, so the
        // default IME handling, such as moving focus on Next, does not run.
        return true;
    }
}
