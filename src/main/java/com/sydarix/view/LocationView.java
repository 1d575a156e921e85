package com.sydarix.view;

import android.support.annotation.StringRes;

import com.sydarix.view.base.BaseView;

/**
 * The location screen: one point on the map and the screen title.
 */
public interface LocationView extends BaseView {

    void showLocation(double lat, double lon);

    double getLatitude();

    double getLongitude();

    void showTitle(@StringRes int title);
}
