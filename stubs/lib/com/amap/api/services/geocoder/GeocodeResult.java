// Stand-in for the AMap search SDK (com.amap.api:search), whose web services can't be had here,
// written from the project's callers: the points found for an address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class GeocodeResult {

    private final List<LatLonPoint> points;

    GeocodeResult(List<LatLonPoint> points) {
        this.points = points;
    }

    public List<LatLonPoint> getGeocodeAddressList() {
        return points;
    }
}
