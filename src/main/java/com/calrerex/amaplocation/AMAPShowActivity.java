/*
 * Shows a place given in the launching intent. The map opens at zoom 15 on the intent's latitude
 * and longitude, and when an address is also given it drops a marker whose info window shows that
 * address. Lifecycle callbacks are passed on to the MapView, and the up button finishes the
 * activity.
 */
package com.calrerex.amaplocation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

public class AMAPShowActivity extends AppCompatActivity implements
		OnCameraChangeListener {
	public static final String TAG = AMAPShowActivity.class.getSimpleName();
	private MapView mMapView;
	private AMap mAMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_show);
		getSupportActionBar().setTitle(R.string.title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mMapView = (MapView) findViewById(R.id.mMapView);
		// The MapView must get onCreate with the saved state before getMap is called.
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle style = new MyLocationStyle();
		style.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		style.strokeColor(Color.BLACK);
		style.radiusFillColor(Color.argb(100, 0, 0, 180));
		style.strokeWidth(1.0f);
		mAMap.setMyLocationStyle(style);
		// The my-location button and layer are turned on, but no location source is registered in
		// this activity.
		mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		mAMap.setOnCameraChangeListener(this);

		// A missing extra reads as 0.
		double lat = getIntent().getDoubleExtra(AMapConstant.AMAP_LATITUDE, 0);
		double lng = getIntent().getDoubleExtra(AMapConstant.AMAP_LONGITUDE, 0);
		String address = getIntent().getStringExtra(AMapConstant.AMAP_ADDRESS);
		// Either coordinate being exactly 0 counts as absent; for example, latitude 0 with
		// longitude 116 leaves the default view and adds no marker.
		if (0 != lat && 0 != lng) {
			LatLng latLng = new LatLng(lat, lng);
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
					15.0f));
			// The marker is added only when the address is non-empty.
			if (!TextUtils.isEmpty(address)) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions
						.position(latLng)
						.title(address)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icon_gcoding))
						.draggable(true);
				// showInfoWindow opens the address bubble at once instead of waiting for a tap.
				mAMap.addMarker(markerOptions).showInfoWindow();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void showToast(String msg) {
		Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	}
}
