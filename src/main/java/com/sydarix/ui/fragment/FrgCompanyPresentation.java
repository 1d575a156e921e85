/*
 * Shows a company's profile texts, address and a map, with links to edit them, and forwards taps
 * and event-bus events to a CompanyMapPresenter. onViewInflated creates the map view and the
 * presenter, and initViewsAndEvents wires the clicks and sizes the map. The map view is passed the
 * fragment's resume, pause, save and destroy calls. The presenter calls back to fill the texts, to
 * show or hide the edit links, unblock text, map and container, and to open the two modify screens
 * with a bundle. The arguments hold the enabled, avatar and editable values, and setSwitchState
 * writes into them.
 */
package com.sydarix.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.MapView;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.entity.Company;
import com.sydarix.presenter.MapView2;
import com.sydarix.presenter.impl.CompanyMapPresenter;
import com.sydarix.ui.activity.ActModifyCompanyAddress;
import com.sydarix.ui.activity.ActModifyCompanyInfo;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.view.AvatarSettingView;

import de.greenrobot.event.EventBus;

public class FrgCompanyPresentation extends BaseFragment implements View.OnClickListener,
        AvatarSettingView {

    @BindView(R.id.container) ViewGroup mContainer;
    @BindView(R.id.tv_about_us) TextView m_tvAboutUs;
    @BindView(R.id.tv_year_of_creation) TextView m_tvYearOfCreation;
    @BindView(R.id.tv_size) TextView m_tvSize;
    @BindView(R.id.tv_type_of_product) TextView m_tvTypeOfProduct;
    @BindView(R.id.tv_modify_address) TextView m_tvModifyAddress;
    @BindView(R.id.tv_unblock) TextView m_tvUnblock;
    @BindView(R.id.tv_modify_info) TextView m_tvModifyInfo;
    @BindView(R.id.tv_address) TextView m_tvAddress;

    /**
     * Found by id in onViewInflated rather than bound, because it must receive onCreate with the
     * saved state there. The lifecycle overrides below check it for null.
     */
    MapView mapView;
    MapView2 presenter;


    /**
     * The values are stored under "EXTRA_KEY", "EXTRA_KEY2" and "EXTRA_KEY3". getAvatarUrl reads
     * the second and isEditable reads the third.
     */
    public static FrgCompanyPresentation newInstance(boolean enabled, String companyAvatar, boolean editable) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_KEY", enabled);
        args.putString("EXTRA_KEY2", companyAvatar);
        args.putBoolean("EXTRA_KEY3", editable);
        FrgCompanyPresentation fragment = new FrgCompanyPresentation();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        presenter.resetMap();
    }

    @Override
    protected void onUserVisible() { }

    @Override
    protected void onUserInvisible() { }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        m_tvModifyInfo.setOnClickListener(this);
        m_tvModifyAddress.setOnClickListener(this);
        m_tvUnblock.setOnClickListener(this);
        // The map height is 80% of the screen width, truncated to int. For example, 1080 × 0.80 =
        // 864 px. Margins go on the left, top and right but not the bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenWidth * 0.80));
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        params.setMargins(margin, margin, margin, 0);
        mapView.setLayoutParams(params);
        // This uses mapView and presenter, which onViewInflated creates.
        presenter.showLoading();
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.map_view);
        // The map view must receive onCreate with the saved state before use. Later lifecycle
        // calls reach it through the overrides below.
        mapView.onCreate(savedInstanceState);
        presenter = new CompanyMapPresenter(mContext, this);
        presenter.bindMap(mapView.getMap());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_company_presentation;
    }

    @Override
    protected void doEvent(EventCenter event) {
        // Codes 17 and 18 hand their payload to the presenter, code 25 hides the empty state, and
        // every other code is ignored.
        int code = event.getEventCode();
        if (code == 17) {
            presenter.onEventCompanyDetailInfoModified(event.getData());
        } else if (code == 18) {
            presenter.onEventCompanyAddressModified(event.getData());
        } else if (25 == event.getEventCode()) {
            presenter.hideEmpty();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is only assigned in onViewInflated, so each lifecycle override checks it before
        // forwarding.
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            // The map writes its state into the same bundle that a later onCreate receives.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_info:
                presenter.refreshView();
                break;
            case R.id.tv_modify_address:
                presenter.showEmpty();
                break;
            case R.id.tv_unblock:
                presenter.hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void setNickname(String name) {
        m_tvAboutUs.setText(name);
    }

    @Override
    public void setSignature(String signature) {
        m_tvYearOfCreation.setText(signature);
    }

    @Override
    public void setCity(String city) {
        m_tvSize.setText(city);
    }

    @Override
    public void setGender(String gender) {
        m_tvTypeOfProduct.setText(gender);
    }

    @Override
    public void showChatSetting(String placeholder, Company companyDetailEntity) {
        m_tvAddress.setText(placeholder);
        // A null entity only updates the text and keeps any tag set earlier.
        if (companyDetailEntity != null) {
            m_tvAddress.setTag(companyDetailEntity);
        }
    }

    @Override
    public void setAvatar(Drawable drawable) {
        // setCompoundDrawables draws with the drawable's own bounds, so the caller has to set them
        // first.
        m_tvModifyInfo.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setBackground(Drawable drawable) {
        m_tvModifyAddress.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void showPlaceholder() {
        m_tvModifyInfo.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading3() {
        m_tvModifyInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick2() {
        m_tvModifyAddress.setVisibility(View.GONE);
    }

    @Override
    public void showModifyAddress() {
        m_tvModifyAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume2() {
        mapView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause2() {
        mapView.setVisibility(View.GONE);
    }

    @Override
    public void hideUnblock() {
        m_tvUnblock.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy2() {
        m_tvUnblock.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateItem(int position, Object data) {
        // The position is posted as the event code, with data as its payload.
        EventBus.getDefault().post(new EventCenter<>(position, data));
    }

    @Override
    public void restoreState(Bundle b) {
        // restoreState opens the info editor and saveState opens the address editor. Each passes
        // along the presenter's bundle.
        readyGo(ActModifyCompanyInfo.class, b);
    }

    @Override
    public void saveState(Bundle b) {
        readyGo(ActModifyCompanyAddress.class, b);
    }

    @Override
    public void onRefresh() {
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLogout() {
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSwitchState(String k, boolean v) {
        // Writes into the live arguments. For example, setSwitchState("EXTRA_KEY3", false) makes
        // isEditable return false.
        getArguments().putBoolean(k, v);
    }

    @Override
    public boolean isOnline() {
        // Derived from the map's visibility, so onResume2 makes this true and onPause2 makes it
        // false.
        return mapView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isEditable() {
        return getArguments().getBoolean("EXTRA_KEY3");
    }

    @Override
    public String getAvatarUrl() {
        return getArguments().getString("EXTRA_KEY2");
    }
}
