// Stand-in for the AMap search SDK (com.amap.api:search), whose web services can't be had here,
// written from the project's callers: the replacement server's place nearest a point. The server
// knows places, not the points of interest around them, so the list of those is empty.
package com.amap.api.services.geocoder;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.sydarix.entity.Address;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final Address place;

    RegeocodeAddress(Address place) {
        this.place = place;
    }

    /** From the street up, each part once: "1 Main St, Huangpu, Shanghai, China". */
    public String getFormatAddress() {
        String street = getStreetNumber().getNumber() + " " + getStreetNumber().getStreet();
        StringBuilder text = new StringBuilder();
        String last = "";
        for (String part : new String[]{street.trim(), place.district, place.city, place.province, place.country}) {
            if (!TextUtils.isEmpty(part) && !part.equals(last)) {
                text.append(text.length() > 0 ? ", " : "").append(part);
                last = part;
            }
        }
        return text.toString();
    }

    public String getCountry() {
        return place.country;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber();
    }

    public List<PoiItem> getPois() {
        return new ArrayList<>();
    }

    public class StreetNumber {

        public String getStreet() {
            return TextUtils.isEmpty(place.street) ? "" : place.street;
        }

        public String getNumber() {
            return TextUtils.isEmpty(place.streetNumber) ? "" : place.streetNumber;
        }
    }
}
