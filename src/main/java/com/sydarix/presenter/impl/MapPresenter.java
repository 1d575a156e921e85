/*
 * Shows a map location taken from the view, skipping it when either coordinate is exactly zero,
 * and always sets the map title.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.presenter.RefreshView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.LocationView;

public class MapPresenter extends BasePresenter<LocationView> implements RefreshView {

    public MapPresenter(Context ctx, LocationView view) {
        super(ctx, view);
    }

    @Override
    public void refreshView() {

        double lat = view.getLatitude();
        double lng = view.getLongitude();

        // A zero in either coordinate counts as no location, so for example (0, 12.5) is not
        // shown.
        if (0 != lat && 0 != lng) {
            view.showLocation(lat, lng);
        }

        view.showTitle(R.string.text_holder_map);

    }

}
