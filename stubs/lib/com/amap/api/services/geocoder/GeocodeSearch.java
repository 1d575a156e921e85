// Stand-in for the AMap search SDK's geocoder (com.amap.api:search), whose web service can't be
// had here, written from the project's callers: it asks the replacement server's geocoding path
// (Geocoding, through ServerSettings) off the main thread and answers there, rCode 1000 when the
// server found a place and -1 when not.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Address;
import com.sydarix.helper.ApiClient;

import java.util.Collections;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final String GEOCODING_URL = "http://app.service.example/appApi/mobileApi/public/api/run/map";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address of the query's point. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(() -> {
            Address place = find("", query.getPoint().getLatitude() + "," + query.getPoint().getLongitude(), "1");
            RegeocodeResult result = place == null ? null : new RegeocodeResult(query, new RegeocodeAddress(place));
            handler.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, result == null ? -1 : 1000);
                }
            });
        }).start();
    }

    /** The point of the query's address, asked as a street in its city. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(() -> {
            Address place = find(",," + query.city + ",," + query.locationName + ",", "", "0");
            GeocodeResult result = place == null ? null : new GeocodeResult(Collections.singletonList(
                    new LatLonPoint(Double.parseDouble(place.latitude), Double.parseDouble(place.longitude))));
            handler.post(() -> {
                if (listener != null) {
                    listener.onGeocodeSearched(result, result == null ? -1 : 1000);
                }
            });
        }).start();
    }

    private static Address find(String address, String latLng, String type) {
        ApiResult result = ResultParser.getInstance().parseAddress(ApiClient.post(GEOCODING_URL,
                ApiRequestBuilder.getInstance().buildGeocodingRequest("en", address, latLng, type)));
        return result.isSuccess() ? (Address) result.getBackData() : null;
    }
}
