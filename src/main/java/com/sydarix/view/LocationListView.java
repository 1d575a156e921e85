package com.sydarix.view;

import com.sydarix.entity.Country;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The buyer location picker: the current city and the recent cities, returned to the filter
 * screen.
 */
public interface LocationListView extends BaseView {

    void finishWithLocation();

    void finishWithResult();

    void showCities(List<Country> cities);

    void checkCurrentCity();

    void refreshCities();

    List<Country> getCities();

    void setSelectedCity(String city);

    void setCurrentCity(String currentCity);
}
