/*
 * Declares the editor's presenter calls: loading data, binding the AMap instance, searching and
 * geocoding addresses, picking an address, and saving it. activate takes the LocationSource
 * listener through which location changes are delivered, and deactivateLocation ends those
 * updates.
 */
package com.sydarix.presenter;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;

/**
 * What the company address editor asks of its presenter.
 */
public interface CompanyAddressContract {

    void initData();

    void bindMap(AMap map);

    void updateButtonState(int groupIndex, String actionTag);

    void saveAddress();

    void geocodeAddress();

    void clearAddressPicker();

    void beginAddressPicking();

    void cancelAddressPicking();

    void showAddressSuggestion(String keywords);

    void activate(LocationSource.OnLocationChangedListener onLocationChangedListener);

    void deactivateLocation();
}
