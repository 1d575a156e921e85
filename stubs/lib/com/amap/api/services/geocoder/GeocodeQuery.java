// Stand-in for the AMap search SDK (com.amap.api:search), whose web services can't be had here,
// written from the project's callers: an address to find, in a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName, city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
