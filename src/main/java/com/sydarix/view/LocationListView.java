package com.sydarix.view;

import com.sydarix.entity.Country;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * showAddress and selectAddress take the address as a String. Countries come as Country lists.
 */
public interface LocationListView extends BaseView {

    void showAddress(String address);

    void clearCountries();

    void refreshList();

    List<Country> getCountries();

    void clearList();

    void selectAddress(String address);

    void showCountries(List<Country> countries);

    void showEmpty();
}
