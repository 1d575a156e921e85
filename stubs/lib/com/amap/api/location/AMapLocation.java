// Stand-in for the AMap location SDK (com.amap.api:location), which can't locate here, written
// from the project's callers: a position the device reported, with the address found for it (the
// address fields stay null when none was asked for or found).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String address, country, province, city, district, street, streetNum;

    AMapLocation(Location location) {
        super(location);
    }

    /** 0: the client reports a position only once the device has one. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
