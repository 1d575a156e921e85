/*
 * Shows cities parsed from a comma-separated string, keeps one city checked, and runs a single
 * low-power location fix to fill in the current city. start builds a new AMap client wired to the
 * listener, and the listener shows the city and releases the client after the first successful
 * fix. The view's actions are reached through CompanyView methods: showLoading, hideLoading and
 * refreshView finish or check through the view, showMessage fills the list and showCompanyInfo
 * selects a city.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.Country;
import com.sydarix.presenter.CompanyView;
import com.sydarix.view.LocationListView;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter implements CompanyView {
    private LocationListView view;

    private Context context;
    /**
     * Non-null from start until the first successful fix; start destroys any client still held
     * before making a new one.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location or a non-zero error code changes nothing and keeps the client.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                view.setCurrentCity(aMapLocation.getCity());

                // The client is released after the first successful fix and its fields are
                // cleared, so the next call to start builds a fresh client.
                if (locationClient != null) {
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;
                    locationOption = null;
                }
            }
        }
    };

    public LocationPresenter(Context context, LocationListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void showLoading() {
        view.finishWithResult();
    }

    @Override
    public void hideLoading() {
        view.finishWithLocation();
    }

    @Override
    public void refreshView() {
        view.checkCurrentCity();
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Each comma-separated part becomes an unchecked entry, so "A,B" gives two cities; an
            // empty string leaves the view's list untouched.
            String[] strings = message.split(",");
            List<Country> items = new ArrayList<>();
            for (String string : strings) {
                items.add(new Country(string, false));
            }
            view.showCities(items);
        }
    }

    @Override
    public void showCompanyInfo(Country country) {
        // Every city is unchecked before the tapped one is checked, so at most one stays checked;
        // null is then passed as the current city.
        List<Country> items = view.getCities();
        if (!CollectionUtils.isEmpty(items)) {
            for (Country item : items) {
                if (item.checked) {
                    item.checked = false;
                }
            }
        }

        country.checked = true;

        view.setSelectedCity(country.name);
        view.setCurrentCity(null);
        view.refreshCities();
    }

    @Override
    public void start() {
        // Any earlier client is stopped and destroyed so it does not keep running beside the new
        // one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();

        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 只定位一次
        locationOption.setOnceLocation(true);
        // 需要地址信息
        locationOption.setNeedAddress(true);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
}
