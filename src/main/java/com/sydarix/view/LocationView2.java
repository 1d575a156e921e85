/*
 * Declares what a location-entry screen must offer to the code that drives it: address fields
 * written with setters and read back with getters, Next and locate buttons that can be enabled,
 * disabled, shown or hidden, map, mask, district and street-number areas to toggle, and three
 * exits that each take a Bundle.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * The location step of registration: the address fields, the Next and locate buttons, and the
 * map with its location views.
 */
public interface LocationView2 extends BaseView {

    void goToAdminResult(Bundle bundle);

    void goToMemberResult(Bundle bundle);

    void goToCountryPicker(Bundle bundle);

    void disableNextButton();

    void enableNextButton();

    void disableLocateButton();

    void enableLocateButton();

    void showLocateButton();

    void hideLocateButton();

    /**
     * Each setter pairs with the getter of the same field below, with setNumber pairing with
     * getNumber rather than a street-number name.
     */
    void setCountry(String country);

    void setRegion(String region);

    void setCity(String city);

    void setDistrict(String district);

    void setStreet(String street);

    void setNumber(String number);

    String getCountry();

    String getRegion();

    String getCity();

    String getDistrict();

    String getStreet();

    String getNumber();

    void showMapContainer();

    void hideMapContainer();

    void hideMaskLayer();

    void showDistrictContainer();

    void hideDistrictContainer();

    void showStreetNumberContainer();

    void hideStreetNumberContainer();

    void showLocationViews();

    void hideLocationViews();
}
