/*
 * Declares AMap binding, map reset, empty and loading toggles, and two onEvent receivers that take
 * untyped Object payloads.
 */
package com.sydarix.presenter;

import com.amap.api.maps2d.AMap;

public interface MapView2 {
    void onEventCompanyDetailInfoModified(Object data);
    void onEventCompanyAddressModified(Object data);
    void showLoading();
    void bindMap(AMap aMap);
    void hideLoading();
    void refreshView();
    void resetMap();
    void showEmpty();
    void hideEmpty();
}
