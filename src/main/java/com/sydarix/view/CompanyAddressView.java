package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * The company address editor: country, region, city, district, street and number fields, the map
 * with its mask layer, and the save and locate buttons.
 */
public interface CompanyAddressView extends BaseView {

    void finishDelayed();

    void disableSaveButton();

    void enableSaveButton();

    void disableLocateButton();

    void enableLocateButton();

    void setCountry(String country);

    void setRegion(String region);

    void setCity(String city);

    void setDistrict(String district);

    void setStreet(String street);

    void setStreetNumber(String number);

    void hideMapContainer();

    void showMapContainer();

    void hideMaskLayer();

    void hideDistrictContainer();

    void showDistrictContainer();

    void hideStreetNumberContainer();

    void showStreetNumberContainer();

    void postEvent(int what, Object data);

    void goToCountryPage(Bundle data);

    void showLocateButton();

    void hideLocateButton();

    void showLocationViews();

    void hideLocationViews();

    String getCountry();

    String getRegion();

    String getCity();

    String getDistrict();

    String getStreet();

    String getStreetNumber();

    Object getExtraData();
}
