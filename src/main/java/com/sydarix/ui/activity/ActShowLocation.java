/*
 * Shows one coordinate as a marker on an AMap 2D map, with the coordinate read from the launching
 * intent's extras. onViewCreated creates the MapView and takes its AMap. initViewsAndEvents hands
 * this activity to a MapPresenter as its LocationView and asks it to refresh. showLocation draws
 * the point and showTitle sets the header, both as LocationView callbacks. The MapView is not
 * bound by ButterKnife, so each activity lifecycle step below is passed on to it by hand.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.presenter.RefreshView;
import com.sydarix.presenter.impl.MapPresenter;
import com.sydarix.view.LocationView;
import com.sydarix.ui.activity.base.BaseActivity;

public class ActShowLocation extends BaseActivity implements LocationView {

    /**
     * Looked up by id in onViewCreated rather than bound, since it needs onCreate with the saved
     * state before its map can be used.
     */
    MapView mapView;
    /**
     * Null until onViewCreated takes it from mapView, and showLocation draws nothing while it is
     * null.
     */
    AMap aMap;
    /**
     * Built in initViewsAndEvents with this activity as its view.
     */
    RefreshView presenter;

    @BindView(R.id.tv_mid)
    TextView m_tvTitle;
    @BindView(R.id.container)
    RelativeLayout mContainer;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_show_location;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new MapPresenter(mContext, this);
        // Asks the presenter to load the view, with this activity passed as the LocationView it
        // works through.
        presenter.refreshView();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void showLocation(double lat, double lon) {
        // If the map is not ready yet, the call is dropped rather than queued, so nothing is shown
        // for that coordinate.
        if (aMap != null) {
            LatLng latLng = new LatLng(lat, lon);
            // Centres on the point at zoom level 15 in one step, with no animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            // The marker's title is the address held in UserPrefs at this moment, not one derived
            // from lat and lon.
            aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(UserPrefs.getInstance().getCurrentAddress())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_search_location_s))
                    .draggable(true));
        }
    }

    @Override
    public double getLatitude() {
        // A missing extra yields 0, so a launch without coordinates puts the marker at latitude 0,
        // longitude 0.
        return getIntent().getDoubleExtra("EXTRA_KEY", 0);
    }

    @Override
    public double getLongitude() {
        // Read under a different key from the latitude, with the same 0 default when the extra is
        // absent.
        return getIntent().getDoubleExtra("EXTRA_KEY2", 0);
    }

    @Override
    public void showTitle(@StringRes int title) {
        m_tvTitle.setText(title);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mapView  = (MapView) this.findViewById(R.id.map_view);
        // Must run before getMap below, because the map is only created once the MapView has its
        // own onCreate.
        mapView.onCreate(savedInstanceState);


        // Keeps the first AMap if this method runs again, so the language and location settings
        // are applied once.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapLanguage("en");
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Both the my-location button and the my-location layer are turned off, because only
            // the given coordinate is shown.
            aMap.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that onCreate later receives.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map after the activity's own teardown.
        mapView.onDestroy();
    }
}
