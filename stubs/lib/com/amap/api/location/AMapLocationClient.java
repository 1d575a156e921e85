// Stand-in for the AMap location SDK (com.amap.api:location), whose positioning can't be had
// here, written from the project's callers: it reads the device's position from Android's
// LocationManager, through the providers of the option's mode (the last one known at once, then
// each new one), and fills the address with GeocodeSearch, which asks the replacement server.
// Reports arrive on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class AMapLocationClient implements LocationListener {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        String[] providers = option.locationMode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? new String[]{LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        Location newest = null;
        for (String provider : providers) {
            if (locationManager.getAllProviders().contains(provider)) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
                // Updates come as often as the providers give them, since no interval or distance
                // filter is set, whereas the AMap client reports at its option's interval (2000 ms
                // by default). Without location permission this call throws SecurityException,
                // whereas the AMap client reports a non-zero error code.
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        }
        if (newest != null) {
            onLocationChanged(newest);
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The coordinates are Android's WGS-84 values as the provider gave them; the AMap client
        // reports GCJ-02 coordinates in mainland China, and this stub does not convert them.
        final AMapLocation fix = new AMapLocation(location);
        if (!option.needAddress) {
            handler.post(() -> report(fix));
            return;
        }
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Without an answer the position is reported without its address.
                if (rCode == 1000) {
                    RegeocodeAddress place = result.getRegeocodeAddress();
                    fix.address = place.getFormatAddress();
                    fix.country = place.getCountry();
                    fix.province = place.getProvince();
                    fix.city = place.getCity();
                    fix.district = place.getDistrict();
                    fix.street = place.getStreetNumber().getStreet();
                    fix.streetNum = place.getStreetNumber().getNumber();
                }
                report(fix);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 200, "autonavi"));
    }

    private void report(AMapLocation fix) {
        // A position found after stopLocation is dropped; a one-shot client stops at its first.
        if (started && listener != null) {
            if (option.onceLocation) {
                stopLocation();
            }
            listener.onLocationChanged(fix);
        }
    }
}
