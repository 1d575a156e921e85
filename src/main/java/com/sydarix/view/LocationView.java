package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * showLocation takes latitude first, then longitude.
 */
public interface LocationView extends BaseView {

    double getLongitude();

    double getLatitude();

    void showLocation(double lat, double lng);

    void setZoom(int zoom);
}
