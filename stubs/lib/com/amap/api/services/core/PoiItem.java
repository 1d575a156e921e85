// Stand-in for the AMap search SDK (com.amap.api:search), whose web services can't be had here,
// written from the project's callers: a named place at a point, with a line about it.
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint point;
    private final String title, snippet;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
