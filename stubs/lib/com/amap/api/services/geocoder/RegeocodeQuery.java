// Stand-in for the AMap search SDK (com.amap.api:search), whose web services can't be had here,
// written from the project's callers: a point whose address is asked for (the radius and the
// coordinate system are the callers' own; the replacement server answers with the nearest place).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
