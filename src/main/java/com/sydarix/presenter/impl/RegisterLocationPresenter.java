/*
 * Presents the location step of registration. showList must run first: it takes eight registration
 * values in a fixed order, sets up the screen for user type "1" or "2" and creates the geocode
 * search. The map, bound once in bindMap, pulls a single high-accuracy fix through locationSource.
 * The address fields and the stored address, latitude and longitude are then filled by that fix,
 * by camera moves after it, or by geocode replies. stopLocating and regeocodeLocation ask the
 * server to geocode typed text or a map point, with replies going to registerCallback. showLoading
 * sends the register call, and checkCallback routes its result to one of two result screens.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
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
import com.sydarix.callback2.DetailCallback;
import com.sydarix.callback2.RegisterRequest;
import com.sydarix.api.request2.MapRunRequesterImpl;
import com.sydarix.api.request2.StringDataRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.Address;
import com.sydarix.presenter.LocationView;
import com.sydarix.view.LocationView2;

import java.util.ArrayList;

public class RegisterLocationPresenter
        implements LocationView,
        GeocodeSearch.OnGeocodeSearchListener {
    private Context context;

    private LocationView2 view;

    /**
     * Sends the final registration; its reply goes to checkCallback.
     */
    private RegisterRequest registerRequest;
    /**
     * Replies from this request go to registerCallback, which fills the address fields.
     */
    private DetailCallback geocodeRequest;

    private String loginName;
    private String password;
    private String userId;
    private String companyName;
    private String departmentName;
    private String mobile;
    private String userType;
    private String inviteCode;
    private String address;

    /**
     * Kept as strings for the register call; the fix, camera moves after a fix, status "0" geocode
     * replies and onRegeocodeSearched all write them, and the last writer wins.
     */
    private String latitude;
    private String longitude;

    // 地图相关
    private AMap map;
    private GeocodeSearch geocodeSearch;

    /**
     * Set true after the first successful fix and never reset; camera moves before that are
     * ignored.
     */
    private boolean hasLocated;
    /**
     * Set by refreshView and cleared by stopLocating; decides whether a finished camera move asks
     * for an address.
     */
    private boolean shouldRegeocode;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * Last camera target handled, so a finish event at the same point does nothing.
     */
    private LatLng lastCameraTarget;

    private AMapLocationListener locationCallback = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Loading is hidden on every callback, even when no listener is attached or the
            // location is null.
            view.hideLoading();
            if (locationChangedListener != null && location != null) {
                // Error code 0 means success; any other code is shown with its info in a dialog
                // and logged.
                if (location != null && location.getErrorCode() == 0) {
                    hasLocated = true;

                    // update map marker and camera position
                    locationChangedListener.onLocationChanged(location);

                    // The fix's address and coordinates are kept for the register call, and its
                    // address parts are pushed to the view.
                    address = location.getAddress();
                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());

                    view.setCountry(location.getCountry());
                    view.setRegion(location.getProvince());
                    view.setCity(location.getCity());
                    view.setDistrict(location.getDistrict());
                    view.setStreet(location.getStreet());
                    view.setNumber(location.getStreetNum());

                    if(locationClient.isStarted()) {
                        // 单次定位后停止
                        locationClient.stopLocation();
                    }
                } else {
                    String errText = "Location Failed: " + location.getErrorCode() + ": " + location.getErrorInfo();
                    Log.e("AmapErr",errText);
                    view.showDialog(errText);
                }
            }
        }
    };

    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // The listener is replaced on every call, but a client is created only when none
            // exists, so activating again while a client is live starts no new fix.
            locationChangedListener = onLocationChangedListener;

            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
                locationOption = new AMapLocationClientOption();
                // 设置定位监听
                locationClient.setLocationListener(locationCallback);
                // 设置为高精度定位模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 只执行一次定位
                locationOption.setOnceLocation(true);
                // 需要包含地址信息
                locationOption.setNeedAddress(true);
                // 设置定位参数
                locationClient.setLocationOption(locationOption);

                locationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Clearing and destroying the client means the next activate builds a fresh one and
            // locates again.
            locationChangedListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        }
    };

    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // do nothing
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            LatLng target = cameraPosition.target;

            // Acts only after a first fix and when the target moved, e.g. a drag that ends on the
            // same point as last time is ignored.
            if ( !target.equals(lastCameraTarget) && hasLocated ) {
                lastCameraTarget = target;
                longitude = String.valueOf(target.longitude);
                latitude = String.valueOf(target.latitude);

                // The coordinates follow the camera even when shouldRegeocode is false; only the
                // address lookup waits for it.
                if ( shouldRegeocode ) {
                    regeocodeLocation(new LatLonPoint(target.latitude, target.longitude));
                }
            }

        }
    };

    private ResultCallback<Address> registerCallback = new ResultCallback<Address>() {
        @Override
        public void onSuccess(int tag, Address datainfo) {
            view.hideLoading();

            if ( null != datainfo ) {
                // Status "0" shows the map in place of the locate button and keeps the server's
                // coordinates for the register call, and status "1" fills the address fields. Next
                // is enabled for any non-null result, whatever the status.
                if ( "0".equals(datainfo.status) ) {
                    view.showLocationViews();

                    view.hideLocateButton();

                    //暂存lat和lon，以便注册用。
                    latitude = datainfo.latitude;
                    longitude = datainfo.longitude;

                } else if ( "1".equals(datainfo.status) ) {

                    view.setCountry(datainfo.getCountry());

                    view.setRegion(datainfo.getProvince());
                    view.setCity(datainfo.getCity());
                    view.setDistrict(datainfo.getDistrict());

                    view.setStreet(datainfo.getStreet());
                    view.setNumber(datainfo.getStreetNumber());
                }
                view.enableNextButton();
            }
        }

        @Override
        public void onFailure(int tag, String message) {
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int tag, String message) {
            view.hideLoading();
            view.showDialog(message);
        }
    };

    private ResultCallback<String> checkCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(int tag, String result) {
            view.hideLoading();

            // "1" opens the admin result screen, and any other value, including null, opens the
            // member result screen; both get userId under EXTRA_KEY.
            if ( "1".equals(result) ) {
                // switch to [main interface]
                Bundle data = new Bundle();
                data.putString("EXTRA_KEY", userId);
                view.goToAdminResult(data);
            } else {
                // switch to [submit result interface]
                Bundle data = new Bundle();
                data.putString("EXTRA_KEY", userId);
                view.goToMemberResult(data);
            }
        }

        @Override
        public void onFailure(int tag, String message) {
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int tag, String message) {
            view.hideLoading();
            view.showDialog(message);
        }
    };

    public RegisterLocationPresenter(Context context, LocationView2 view) {
        this.context = context;
        this.view = view;

        registerRequest = new StringDataRequest(checkCallback);
        geocodeRequest = new MapRunRequesterImpl(registerCallback);
    }

    @Override
    public void showList(ArrayList<String> list) {
        // Exactly eight values are required, read in the order below; a null, empty or other-sized
        // list throws.
        if ( CollectionUtils.isEmpty(list) || 8 != list.size() ) {
            throw new IllegalArgumentException("Empty or invalid Arguments");
        }

        loginName = list.get(0);
        password = list.get(1);
        userId = list.get(2);
        companyName = list.get(3);
        departmentName = list.get(4);
        mobile = list.get(5);
        userType = list.get(6);
        inviteCode = list.get(7);

        // initialize company or client interface according to user type
        if ( isUserTypeOne() ) {
            // company
            view.hideDistrictContainer();
            view.hideStreetNumberContainer();
            view.hideMapContainer();
        } else if ( isUserTypeTwo() ) {
            // client
            view.showDistrictContainer();
            view.showStreetNumberContainer();
            view.showMapContainer();
        }
        // The empty fields get the check each change runs.
        showMessage(0, null);

        // initialize geocode search
        geocodeSearch = new GeocodeSearch(context.getApplicationContext());
        // This presenter receives geocode search callbacks; only the reverse-geocode callback does
        // anything.
        geocodeSearch.setOnGeocodeSearchListener(this);

        view.showToast2(context.getResources().getString(R.string.please_wait));
    }

    @Override
    public void showLoading() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // Address fields are read from the view at call time, while address and coordinates come
        // from the stored fields and may still be null if nothing has set them.
        registerRequest.register("Register", 0, userId, companyName, departmentName, loginName, password, "",
                                    address, longitude, latitude, userType, mobile, view.getCountry(),
                                    view.getCity(), view.getRegion(), view.getStreet(),
                                    inviteCode, view.getDistrict(), view.getNumber());
    }

    @Override
    public void showMessage(int requestCode, String content) {
        // Next is enabled only when both country and city are filled. Type "2" applies the same
        // rule to the locate button; other types change nothing.
        if ( isUserTypeOne() ) {
            // company
            if ( !TextUtils.isEmpty(view.getCountry()) && !TextUtils.isEmpty(view.getCity()) ) {
                view.enableNextButton();
            }  else {
                view.disableNextButton();
            }
        } else if ( isUserTypeTwo() ) {
            // client
            if ( !TextUtils.isEmpty(view.getCountry()) && !TextUtils.isEmpty(view.getCity()) ) {
                view.enableNextButton();
            } else {
                view.disableNextButton();
            }

            if ( !TextUtils.isEmpty(view.getCountry()) && !TextUtils.isEmpty(view.getCity()) ) {
                view.enableLocateButton();
            } else {
                view.disableLocateButton();
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Forwards to locationSource, and hideLoading forwards deactivate, so the screen can start
        // or stop locating in the same way the map does.
        locationSource.activate(onLocationChangedListener);
    }

    @Override
    public void hideLoading() {
        locationSource.deactivate();
    }

    /*-- private methods --*/

    private boolean isUserTypeOne() {
        return "1".equals(userType); // company
    }

    private boolean isUserTypeTwo() {
        return "2".equals(userType); // client
    }

    @Override
    public void bindMap(AMap map) {
        // Only the first map is bound; later calls are ignored.
        if ( null == this.map ) {
            this.map = map;

            MyLocationStyle myLocationStyle = new MyLocationStyle();

            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));

            // 自定义精度范围的圆形边框颜色
            myLocationStyle.strokeColor(Color.BLACK);

            // 设置圆形的填充颜色
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));

            // 自定义精度范围的圆形边框宽度
            myLocationStyle.strokeWidth(1f);

            this.map.setMyLocationStyle(myLocationStyle);

            this.map.setMapLanguage("en");

            this.map.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏默认定位按钮

            // With the source set, enabling my-location at the end lets the map activate
            // locationSource, which starts the single fix.
            this.map.setLocationSource(locationSource);

            this.map.setOnCameraChangeListener(cameraChangeListener);

            this.map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。

            this.map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void refreshView() {
        // Turns on address lookups for later camera moves and uncovers the map.
        shouldRegeocode = true;
        view.hideMaskLayer();
    }

    @Override
    public void showStatus(String status) {
        // Same as clearView, but also writes the given string into the country field.
        view.hideLocationViews();
        view.showLocateButton();
        view.setCountry(status);
    }

    @Override
    public void clearView() {
        view.hideLocationViews();
        view.showLocateButton();
    }

    @Override
    public void resetView() {
        // Opens the country picker with no data.
        view.goToCountryPicker(null);
    }

    @Override
    public void stopLocating() {
        // Stops camera moves from requesting an address while the typed address is being geocoded.
        shouldRegeocode = false;

        // Empty fields keep their commas, e.g. country "CN", city "X" and the rest empty give
        // "CN,,X,,,".
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // Address fields are comma-joined in this fixed order: country, region, city, district,
        // street, number.
        String content = view.getCountry() + "," + view.getRegion() + "," + view.getCity()
                + "," + view.getDistrict() + "," + view.getStreet() + "," + view.getNumber();

        // type 0 ，请求编码信息，type 1 ，请求地址信息
        geocodeRequest.onDetail("GeocodeSearch", 0, "en", content, "", "0");
    }

    private void regeocodeLocation(LatLonPoint point) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // The point is sent as "lat,lng", e.g. 30.25 and 120.16 give "30.25,120.16", with empty
        // text and last argument "1"; the reply arrives in registerCallback.
        String center = point.getLatitude() + "," + point.getLongitude();
        geocodeRequest.onDetail("GeocodeSearch", 0, "en", "", center, "1");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int responseCode) {
        view.hideLoading();
        // Only response code 1000 with a formatted address is used; any other result changes
        // nothing, and the country field is never touched here.
        if (responseCode == 1000) {

            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                RegeocodeAddress addressComponent = regeocodeResult.getRegeocodeAddress();

                LatLonPoint regeocodeQueryPoint = regeocodeResult.getRegeocodeQuery().getPoint();

                address = addressComponent.getFormatAddress();
                longitude = String.valueOf(regeocodeQueryPoint.getLongitude());
                latitude = String.valueOf(regeocodeQueryPoint.getLatitude());

                // When the city is empty the province stands in, e.g. province "X" with no city
                // sets both region and city to "X".
                view.setRegion(addressComponent.getProvince());
                if ( TextUtils.isEmpty(addressComponent.getCity()) ) {
                    view.setCity(addressComponent.getProvince());
                } else {
                    view.setCity(addressComponent.getCity());
                }
                view.setDistrict(addressComponent.getDistrict());

                // set the new address components: street & street number
                view.setStreet(addressComponent.getStreetNumber().getStreet());
                view.setNumber(addressComponent.getStreetNumber().getNumber());
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

}
