/*
 * Drives a company-address form: it fills country, region, city, district, street and street
 * number from the Company passed as extra data, from a one-shot AMap device fix, or from geocode
 * answers, and then saves them. The stored company type picks the mode. isCityMode sends only
 * country, region and city, while isStreetMode also sends the street fields and the coordinate
 * strings. Those latitude and longitude strings are shared state written by the location listener,
 * the camera listener, locationCallback and onRegeocodeSearched, so whichever wrote last is what
 * saveAddress sends. Reverse geocoding on camera moves starts only after beginAddressPicking.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.MapRunRequesterImpl;
import com.sydarix.api.request2.RefreshApiRequest;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.DetailCallback;
import com.sydarix.callback2.LongClickListener;
import com.sydarix.entity.Address;
import com.sydarix.entity.Company;
import com.sydarix.presenter.CompanyAddressContract;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.CompanyAddressView;

public class CompanyAddressPresenter extends BasePresenter<CompanyAddressView> implements GeocodeSearch.OnGeocodeSearchListener, CompanyAddressContract {

    /**
     * Receives geocodeApi answers. A type "0" answer stores the coordinates and switches to the
     * location views without touching the text fields. A type "1" answer overwrites all six
     * address fields. Any non-null entity enables save, while a null entity only hides loading.
     */
    private ResultCallback<Address> locationCallback = new ResultCallback<Address>() {
        @Override
        public void onSuccess(int statusCode, Address entity) {
            view.hideLoading();
            if (entity != null) {
                if ("0".equals(entity.type)) {
                    view.hideLocateButton();
                    view.showLocationViews();
                    latitude = entity.latitude;
                    longitude = entity.longitude;
                } else if ("1".equals(entity.type)) {
                    view.setCountry(entity.getCountry());
                    view.setRegion(entity.getRegion());
                    view.setCity(entity.getCity());
                    view.setDistrict(entity.getDistrict());
                    view.setStreet(entity.getStreet());
                    view.setStreetNumber(entity.getStreetNumber());
                }
                view.enableSaveButton();
            }
        }

        @Override
        public void onFailure(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }

        @Override
        public void onError(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }
    };

    /**
     * The server's entity is not read on success; the saved Company is rebuilt from the view
     * fields and the shared coordinates as they are at that moment.
     */
    private ResultCallback<String> addressCallback = new ResultCallback() {
        @Override
        public void onSuccess(int statusCode, Object entity) {
            saveCompanyAddress(statusCode, (String)entity);
        }

        private void saveCompanyAddress(int statusCode, String entity) {
            view.hideLoading();

            Company company = new Company();
            company.setCountry(view.getCountry());
            company.setRegion(view.getRegion());
            company.setCity(view.getCity());
            company.setLatitude(latitude);
            company.setLongitude(longitude);

            // The coordinates are cached in both modes and are null if no fix, camera move or
            // geocode answer has written them yet.
            UserPrefs.getInstance().setCompanyLocation(latitude, longitude);

            if (isCityMode()) {
                // City mode joins three parts from most to least specific, so city A, region B and
                // country C give "A,B,C".
                company.setAddress(company.getCity() + "," + company.getRegion() + "," + view.getCountry());
            } else if (isStreetMode()) {
                company.setDistrict(view.getDistrict());
                company.setStreet(view.getStreet());
                company.setStreetNumber(view.getStreetNumber());
                // Street mode joins six parts, and an empty field still leaves its comma: number
                // 12, street S, empty district, city A, region B and country C give "12,S,,A,B,C".
                company.setAddress(company.getStreetNumber() + "," + company.getStreet() + "," + company.getDistrict() + "," + company.getCity() + "," + company.getRegion() + "," + company.getCountry());
            }
            // Event 18 carries the rebuilt Company, and the screen then closes after a delay.
            view.postEvent(18, company);
            view.finishDelayed();
        }

        @Override
        public void onFailure(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }

        @Override
        public void onError(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }
    };

    /**
     * Handles the single fix requested by the location client. Only loading is hidden when the map
     * has already deactivated (mapLocationListener is null) or the fix is null.
     */
    private AMapLocationListener amapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            view.hideLoading();
            if (mapLocationListener != null && aMapLocation != null) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    //定位成功
                    located = true;
                    mapLocationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    address = aMapLocation.getAddress();
                    longitude = String.valueOf(aMapLocation.getLongitude());
                    latitude = String.valueOf(aMapLocation.getLatitude());

                    // The device fix overwrites every address field the user may have typed.
                    view.setCountry(aMapLocation.getCountry());
                    view.setRegion(aMapLocation.getProvince());
                    view.setCity(aMapLocation.getCity());
                    view.setDistrict(aMapLocation.getDistrict());
                    view.setStreet(aMapLocation.getStreet());
                    view.setStreetNumber(aMapLocation.getStreetNum());

                    // The client is stopped after the first good fix so that no later update
                    // overwrites the fields.
                    if (locationClient.isStarted()) {
                        locationClient.stopLocation();
                    }
                } else {
                    // The message has the form "Location Failed: <code>: <info>" and is both
                    // logged and shown.
                    String errText = "Location Failed: " + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                    Log.e("AmapErr", errText);
                    view.showDialog(errText);
                }
            }
        }
    };

    /**
     * Set by activate and cleared by deactivate; while it is null, any location result is ignored.
     */
    private LocationSource.OnLocationChangedListener mapLocationListener;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * False until beginAddressPicking and reset by geocodeAddress; it gates reverse geocoding on
     * camera moves.
     */
    private boolean reverseGeocodeEnabled;
    /**
     * The last camera centre already handled, used to skip repeated callbacks for the same point.
     */
    private LatLng lastCameraTarget;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private boolean located;
    private String address;
    /**
     * Decimal-degree strings shared by all listeners; they are null until one of them writes and
     * are sent by saveAddress in street mode.
     */
    private String longitude;
    private String latitude;
    private LongClickListener addressApi;
    private DetailCallback geocodeApi;

    /**
     * A client is built and started only when none exists, so a second activate while one is alive
     * just replaces the listener.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            CompanyAddressPresenter.this.mapLocationListener = onLocationChangedListener;

            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(amapLocationListener);

                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // A single high-accuracy fix that includes address components, which the listener
                // copies into the view.
                locationOption.setOnceLocation(true);
                locationOption.setNeedAddress(true);

                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Clearing the listener first turns any late result into a no-op.
            mapLocationListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            // Resetting to null makes the next activate build a fresh client.
            locationClient = null;
        }
    };

    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // NO-OP
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            LatLng latLng = cameraPosition.target;
            // LatLng equality skips a callback whose target did not move, for example a zoom-only
            // change.
            if (!latLng.equals(lastCameraTarget)) {
                lastCameraTarget = latLng;
                // The coordinates update on every new target, even while reverse geocoding is off.
                longitude = String.valueOf(latLng.longitude);
                latitude = String.valueOf(latLng.latitude);

                if (reverseGeocodeEnabled) {
                    reverseGeocode(new LatLonPoint(lastCameraTarget.latitude, lastCameraTarget.longitude));
                }
            }
        }
    };

    /**
     * Every server response lands in the two callbacks above, through these request objects.
     */
    public CompanyAddressPresenter(Context context, CompanyAddressView view) {
        super(context, view);
        addressApi = new RefreshApiRequest(addressCallback);
        geocodeApi = new MapRunRequesterImpl(locationCallback);
    }

    /**
     * Registers this presenter as the GeocodeSearch listener and fills the form from the cached
     * Company. City mode hides the map, district and street-number containers, while street mode
     * shows them. With no cached Company the containers stay as the layout defines them.
     */
    @Override
    public void initData() {
        Company company = getCachedCompany();

        geocodeSearch = new GeocodeSearch(context.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        if (company != null) {
            view.setCountry(company.getCountry());
            view.setRegion(company.getRegion());
            view.setCity(company.getCity());
            if (isCityMode()) {
                view.hideMapContainer();
                view.hideStreetNumberContainer();
                view.hideDistrictContainer();
            } else if (isStreetMode()) {
                view.setDistrict(company.getDistrict());
                view.setStreet(company.getStreet());
                view.setStreetNumber(company.getStreetNumber());

                view.showStreetNumberContainer();
                view.showMapContainer();
                view.showDistrictContainer();
            }
        }
    }

    /**
     * When the company type matches neither mode, request stays empty and only loading is hidden.
     */
    @Override
    public void saveAddress() {
        view.showToast2(context.getResources().getString(R.string.please_wait));

        String request = "";
        if (isCityMode()) {
            request = ApiRequestBuilder.getInstance().buildCompanyModifyRegionRequest(UserPrefs.getInstance().getCompanyId(), view.getCountry(), view.getRegion(), view.getCity());
        } else if (isStreetMode()) {
            // Street mode also sends the shared longitude and latitude, whichever source wrote
            // them last.
            request = ApiRequestBuilder.getInstance().buildCompanyModifyAddressRequest(UserPrefs.getInstance().getCompanyId(), view.getCountry(), view.getRegion(), view.getCity(), view.getStreet(), view.getDistrict(), view.getStreetNumber(), longitude, latitude);
        }

        if (!TextUtils.isEmpty(request)) {
            addressApi.onCode("ModifyCompanyAddress", 0, request);
        } else {
            view.hideLoading();
        }
    }

    /**
     * Both arguments are ignored; only the country and city fields decide the state. In street
     * mode the locate button follows the same rule as the save button.
     */
    @Override
    public void updateButtonState(int groupIndex, String actionTag) {
        if (isCityMode()) {
            if (TextUtils.isEmpty(view.getCountry()) || TextUtils.isEmpty(view.getCity())) {
                view.disableSaveButton();
            } else {
                view.enableSaveButton();
            }
        } else if (isStreetMode()) {
            if (TextUtils.isEmpty(view.getCountry()) || TextUtils.isEmpty(view.getCity())) {
                view.disableSaveButton();
            } else {
                view.enableSaveButton();
            }

            if (TextUtils.isEmpty(view.getCountry()) || TextUtils.isEmpty(view.getCity())) {
                view.disableLocateButton();
            } else {
                view.enableLocateButton();
            }
        }
    }

    /**
     * Delegates so that the map's LocationSource and this contract method share one client.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationSource.activate(onLocationChangedListener);
    }

    @Override
    public void deactivateLocation() {
        locationSource.deactivate();
    }

    /**
     * Returns the extra data only when it is a Company; null or any other type gives null.
     */
    private Company getCachedCompany() {
        Object object = view.getExtraData();
        if (object != null && object instanceof Company) {
            return (Company) object;
        }
        return null;
    }

    /**
     * Type "1" is city mode and "2" is street mode; any other value matches neither, so every mode
     * branch is skipped.
     */
    private boolean isCityMode() {
        return "1".equals(UserPrefs.getInstance().getCompanyType());
    }

    private boolean isStreetMode() {
        return "2".equals(UserPrefs.getInstance().getCompanyType());
    }

    /**
     * Configures the map only once, and later calls are ignored because aMap is then set.
     */
    @Override
    public void bindMap(AMap map) {
        if (aMap == null) {
            this.aMap = map;
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
            locationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
            locationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
            locationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
            aMap.setMyLocationStyle(locationStyle);

            // The location layer starts disabled with its button hidden, so binding does not
            // request a fix.
            aMap.setMyLocationEnabled(false);
            aMap.setMapLanguage("en");
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setLocationSource(locationSource);
            aMap.setOnCameraChangeListener(cameraChangeListener);

            Company company = getCachedCompany();
            // Outside city mode the camera centres at zoom 15 on the cached coordinates.
            // Unparseable or null strings leave 0, and a 0 in either coordinate skips the move.
            // For example, latitude "30.27" parses but longitude "abc" throws, leaving longitude
            // 0, so the camera stays where it is.
            if (company != null && !isCityMode()) {
                double latitude = 0;
                double longitude = 0;
                try {
                    latitude = Double.parseDouble(company.getLatitude());
                    longitude = Double.parseDouble(company.getLongitude());
                } catch (Exception e) {

                }

                if (0 != latitude && 0 != longitude) {
                    LatLng latlng = new LatLng(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
                }
            }
        }
    }

    /**
     * From here on, each settled new camera target triggers reverseGeocode.
     */
    @Override
    public void beginAddressPicking() {
        reverseGeocodeEnabled = true;
        view.hideMaskLayer();
    }

    @Override
    public void clearAddressPicker() {
        view.goToCountryPage(null);
    }

    /**
     * The keywords are written into the country field, and the view switches from the location
     * views back to the locate button.
     */
    @Override
    public void showAddressSuggestion(String keywords) {
        view.hideLocationViews();
        view.showLocateButton();
        view.setCountry(keywords);
    }

    /**
     * Stops camera-driven geocoding and sends the six fields from country down to street number.
     * For example "C,B,A,D,S,12" is the reverse order of the saved street address. The coordinate
     * argument is empty and the last argument is "0".
     */
    @Override
    public void geocodeAddress() {
        reverseGeocodeEnabled = false;
        view.showToast2(getStringRes(R.string.please_wait));
        String fullAddress = view.getCountry() + "," + view.getRegion() + "," + view.getCity() + ","
                + view.getDistrict() + "," + view.getStreet() + "," + view.getStreetNumber();
        geocodeApi.onDetail("GeocodeSearch", 0, "en", fullAddress, "", "0");
    }

    @Override
    public void cancelAddressPicking() {
        view.hideLocationViews();
        view.showLocateButton();
    }

    /**
     * Uses geocodeApi, which was built with locationCallback, rather than the GeocodeSearch
     * instance. The address argument is empty and the last argument is "1".
     */
    private void reverseGeocode(LatLonPoint point) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        String latlng =  point.getLatitude() + "," + point.getLongitude();
        geocodeApi.onDetail("GeocodeSearch", 0, "en", "", latlng, "1");
    }

    /**
     * Applies an AMap reverse-geocode answer when rCode is 1000 and a formatted address exists.
     * The country field is left untouched, and an empty city falls back to the province, so
     * province P with no city sets both region and city to P.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        view.hideLoading();
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();
            address = regeocodeAddress.getFormatAddress();
            longitude = String.valueOf(latLonPoint.getLongitude());
            latitude = String.valueOf(latLonPoint.getLatitude());

            view.setRegion(regeocodeAddress.getProvince());
            if (TextUtils.isEmpty(regeocodeAddress.getCity())) {
                view.setCity(regeocodeAddress.getProvince());
            } else {
                view.setCity(regeocodeAddress.getCity());
            }
            view.setDistrict(regeocodeAddress.getDistrict());
            view.setStreet(regeocodeAddress.getStreetNumber().getStreet());
            view.setStreetNumber(regeocodeAddress.getStreetNumber().getNumber());
        }
    }

    /**
     * Forward geocoding goes through geocodeApi, so this listener does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        //NO-OP
    }
}
