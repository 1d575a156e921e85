/*
 * Presents one company's profile and its location on an AMap map. resetMap sends the company-info
 * request, and its callback stores the reply in companyInfo and draws it through
 * renderCompanyInfo. Later edit events update both the view and that cached object. companyInfo is
 * shared by the callback, the edit handlers and the two methods that pack it into a Bundle under
 * "EXTRA_KEY", and each of them does nothing with it while it is still null. The map must come in
 * through bindMap before a type "2" company is rendered or an address edit arrives while the view
 * is online, because both paths dereference map.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.Company;
import com.sydarix.callback2.MessageListener;
import com.sydarix.api.request2.ObjectApiRequest;
import com.sydarix.presenter.MapView2;
import com.sydarix.view.AvatarSettingView;

public class CompanyMapPresenter extends com.sydarix.presenter.base.BasePresenter<AvatarSettingView> implements MapView2 {
    /**
     * Stored by the first bindMap call and used by the camera and marker code in renderCompanyInfo
     * and onEventCompanyAddressModified.
     */
    private AMap map;
    /**
     * At most one marker is kept, because each placement removes and destroys the previous one
     * before adding a new one.
     */
    private Marker companyMarker;
    /**
     * Null until the first successful info reply, and each reader checks for null before using it.
     */
    private Company companyInfo;

    /**
     * Bound to companyInfoRequest in the constructor, so it gets the reply to the request sent by
     * resetMap. Failure and error only show the message and leave companyInfo as it was.
     */
    private ResultCallback<Company> companyInfoCallback = new ResultCallback<Company>() {
        @Override
        public void onSuccess(int tag, Company company) {
            companyInfo = company;
            renderCompanyInfo();
        }

        @Override
        public void onFailure(int tag, String errMsg) {
            view.showDialog(errMsg);
        }

        @Override
        public void onError(int tag, String errMsg) {
            view.showDialog(errMsg);
        }
    };

    private MessageListener companyInfoRequest;

    public CompanyMapPresenter(Context context, AvatarSettingView view) {
        super(context, view);
        this.companyInfoRequest = new ObjectApiRequest(companyInfoCallback);
    }

    @Override
    public void showLoading() {
        if(view.isEditable()) {
            view.onDestroy2();
            view.onRefresh();
        } else {
            view.hideUnblock();
            view.onLogout();
        }
    }

    @Override
    public void bindMap(AMap map) {
        // Only the first map passed in is configured and kept, and later calls with another map
        // are ignored.
        if(this.map == null) {
            this.map = map;
            this.map.setMapLanguage("en");
            this.map.getUiSettings().setMyLocationButtonEnabled(false);
            this.map.getUiSettings().setZoomControlsEnabled(false);
            this.map.setMyLocationEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        view.updateItem(26, null);
    }

    @Override
    public void showEmpty() {
        if(companyInfo != null) {
            // Builds the same Bundle as refreshView but hands it to saveState instead of
            // restoreState.
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_KEY", companyInfo);
            view.saveState(bundle);
        }
    }

    @Override
    public void hideEmpty() {
        view.hideUnblock();
        view.onLogout();
        view.setSwitchState("EXTRA_KEY3", false);
        resetMap();
    }

    @Override
    public void resetMap() {
        // The company info request is sent only when the company is not blocked.
        if(!view.isEditable()) {
            // Sends the view's getAvatarUrl value and the current user ID, and the reply arrives
            // in companyInfoCallback.
            companyInfoRequest.onMessage("CompanyDetail_GetCompanyInfo",
                    view.getAvatarUrl(),
                    UserPrefs.getInstance().getUserId());
        }
    }

    @Override
    public void refreshView() {
        if(companyInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_KEY", companyInfo);
            view.restoreState(bundle);
        }
    }

    @Override
    public void onEventCompanyDetailInfoModified(Object data) {
        // Copies only the four descriptive fields into the cache, because address and coordinates
        // come through onEventCompanyAddressModified.
        if(data instanceof Company) {
            Company company = (Company) data;
            view.setNickname(company.getAboutUs());
            view.setSignature(company.getYear());
            view.setCity(company.getScale());
            view.setGender(company.getCategory());

            // The view is updated even when nothing is cached yet, and the cache is patched only
            // when a reply has already arrived.
            if(companyInfo != null) {
                companyInfo.setAboutUs(company.getAboutUs());
                companyInfo.setYear(company.getYear());
                companyInfo.setScale(company.getScale());
                companyInfo.setCategory(company.getCategory());
            }
        }
    }

    @Override
    public void onEventCompanyAddressModified(Object data) {
        if(data instanceof Company) {
            Company company = (Company) data;
            view.showChatSetting(company.getAddress(), null);

            if(companyInfo != null) {
                companyInfo.setAddress(company.getAddress());
                companyInfo.setLatitude(company.getLatitude());
                companyInfo.setLongitude(company.getLongitude());
            }
            // The map is moved only while the view reports online, and the cache above is patched
            // either way.
            if(view.isOnline()) {
                double latitude = 0.0;
                double longitude = 0.0;
                // A failed parse leaves the value at 0.0, and if latitude fails, longitude is
                // never parsed. For example, latitude "31.2" with longitude "abc" gives 31.2 and
                // 0.0, so the check below leaves the camera and marker unchanged.
                try {
                    latitude = Double.parseDouble(company.getLatitude());
                    longitude = Double.parseDouble(company.getLongitude());
                } catch (Exception e) {

                }
                // Only move the map when both coordinates were parsed as non-zero.
                if(0.0 != latitude && 0.0 != longitude) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    if(companyMarker != null) {
                        companyMarker.remove();
                        companyMarker.destroy();
                        companyMarker = null;
                    }
                    // The new marker uses the edited address as its title and can be dragged.
                    companyMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(company.getAddress())
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.icon_search_location_s))
                            .draggable(true));
                }
            }
        }
    }

    private void renderCompanyInfo() {
        if(companyInfo != null) {
            final Company company = companyInfo;
            view.setNickname(company.getAboutUs());
            view.setSignature(company.getYear());
            view.setCity(company.getScale());
            view.setGender(company.getCategory());

            view.showChatSetting(company.getAddress(), company);
            // Edit controls appear only for an admin whose stored company ID equals this company's
            // ID, and everyone else gets the other set of view calls.
            if(UserPrefs.getInstance().isAdmin() &&
                    company.getCompanyID().equals(UserPrefs.getInstance().getCompanyId())) {
                view.hideLoading3();
                view.showModifyAddress();
                view.setAvatar(DrawableUtils.loadSquareDrawable(context,
                        R.drawable.icon_button_edit, R.dimen.small_image_size));
                view.setBackground(DrawableUtils.loadSquareDrawable(context,
                        R.drawable.icon_button_edit, R.dimen.small_image_size));
            } else {
                view.showPlaceholder();
                view.onClick2();
            }
            // Only companies of type "2" get a camera move and a marker, and for any other type
            // onPause2 runs and the map is left unchanged.
            if("2".equals(company.getCompanyType())) {
                view.onResume2();
                // onResume2 has already run, so with both coordinates present it runs a second
                // time. If either coordinate is empty, onPause2 runs, but the marker below is
                // still placed.
                if(TextUtils.isEmpty(company.getLatitude()) ||
                        TextUtils.isEmpty(company.getLongitude())) {
                    view.onPause2();
                } else {
                    view.onResume2();
                }
                // Both coordinates go through StringListUtils.parseDoubleSafe here, not through
                // the try/catch used for address edits.
                LatLng latLng = new LatLng(
                        StringListUtils.parseDoubleSafe(company.getLatitude()),
                        StringListUtils.parseDoubleSafe(company.getLongitude()));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                if(companyMarker != null) {
                    companyMarker.remove();
                    companyMarker.destroy();
                    companyMarker = null;
                }
                companyMarker = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(company.getAddress())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_search_location_s))
                        .draggable(true));
            } else {
                view.onPause2();
            }
        }
    }
}
