/*
 * Declares AMap binding, location activation with a listener, stopping location, and list, status
 * and loading displays.
 */
package com.sydarix.presenter;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;

import java.util.ArrayList;

public interface LocationView {
    void hideLoading();
    void refreshView();
    void clearView();
    void bindMap(AMap aMap);
    void activate(LocationSource.OnLocationChangedListener onLocationChangedListener);
    void resetView();
    void showList(ArrayList<String> list);
    void showLoading();
    void stopLocating();
    /**
     * Unlike every other showMessage in this package, this one takes an int type before the text.
     */
    void showMessage(int type, String message);
    void showStatus(String message);
}
