/*
 * Lets the user pick a place on a map and hands it back to the calling screen. The map calls
 * activate and deactivate as its location source, and activate starts a location client that stops
 * after its first good fix. After that, each camera stop at a new target starts a reverse geocode,
 * whose nearby points of interest fill the list behind an extra first row for the address itself.
 * Tapping a row picks that place and recenters the map without querying again. The send menu item
 * downloads a static map image for the chosen place, saves it through FileHelper, and finishes
 * with RESULT_OK and a LocationInfo under AMAP_RESULT.
 */
package com.calrerex.amaplocation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sydarix.helper.ServerSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AMAPLocationActivity extends AppCompatActivity implements
		OnItemClickListener, AMapLocationListener, OnCameraChangeListener,
		LocationSource, OnGeocodeSearchListener {

	public static final String TAG = AMAPLocationActivity.class.getSimpleName();
	/**
	 * Last camera target that was reverse geocoded; a camera stop at this same target starts no
	 * new query.
	 */
	private LatLng mLastLatLng;
	private GeocodeSearch mGeocodeSearch;
	private ProgressDialog mProgressDialog;
	private MapView mMapView;
	private AMap mAMap;
	private ListView m_lvPoi;
	private TextView m_tvLoading;
	private PoiAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; it is changed in place and then notifyDataSetChanged is
	 * called, so the list object itself must not be replaced.
	 */
	private List<PoiItem> mListPoi;
	private LatLonPoint mLatLonPoint;
	/**
	 * Set by a row tap just before the camera moves, so the next onCameraChangeFinish skips
	 * reverse geocoding; every camera stop clears it again.
	 */
	private boolean mFromPoiSearch;
	/**
	 * Zoom from the last camera stop, reused when a row tap recenters so the tap keeps the current
	 * zoom.
	 */
	private float mLastZoom;
	private OnLocationChangedListener mOnLocationChangedListener;
	private AMapLocationClient mAMapLocationClient;
	private AMapLocationClientOption mAMapLocationClientOption;
	/**
	 * Stays false until the first successful fix; until then camera stops, such as the one after
	 * restoring the saved position, start no reverse geocode.
	 */
	private boolean mLocationFinished;
	/**
	 * Place picked by tapping a row; null until the first tap, and sending falls back to
	 * mDefaultLocationInfo while it is null.
	 */
	private LocationInfo mLocationInfo;
	/**
	 * Formatted address of the last reverse-geocoded camera target, built in onRegeocodeSearched
	 * and used for list row 0.
	 */
	private LocationInfo mDefaultLocationInfo;
	private boolean mGeoSearching;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_location);
		getSupportActionBar().setTitle(R.string.title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mMapView = (MapView) findViewById(R.id.mMapView);
		m_tvLoading = (TextView) findViewById(R.id.tv_loading);
		m_lvPoi = (ListView) findViewById(R.id.lvPoiList);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		mProgressDialog = new ProgressDialog(this);
		mGeocodeSearch = new GeocodeSearch(this);
		mGeocodeSearch.setOnGeocodeSearchListener(this);
		mListPoi = new ArrayList<>();
		mAdapter = new PoiAdapter(getApplicationContext(), mListPoi);
		// The loading text shows while the list is empty; loadPoiFailure reuses the same view for
		// its failure message.
		m_lvPoi.setEmptyView(m_tvLoading);
		m_lvPoi.setAdapter(mAdapter);
		m_lvPoi.setOnItemClickListener(this);
		// On a fresh onCreate mAMap is always null, so setUpMap runs once per activity instance.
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
		// Registering this as the location source makes the map call activate and deactivate
		// below.
		mAMap.setLocationSource(this);// 设置定位监听
		mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		mAMap.setOnCameraChangeListener(this);

		// onLocationChanged saves the last fix under "location"/"lat" and "lng"; reading it back
		// opens the map near that spot at zoom 15 before a new fix arrives. On a first run both
		// strings are empty and the map keeps its default view.
		String lat = ToolPreferences.getString(getApplicationContext(),
				"location", "lat");
		String lng = ToolPreferences.getString(getApplicationContext(),
				"location", "lng");
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng))
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					Double.parseDouble(lat), Double.parseDouble(lng)),
					15.0f));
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
		// deactivate stops and destroys the client and sets it to null, so the next activate
		// builds a fresh one.
		deactivate();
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
		getMenuInflater().inflate(R.menu.amap_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.send_location) {
			// Prefers the tapped row and falls back to the reverse-geocoded camera address; while
			// neither exists the send item does nothing.
			final LocationInfo sendInfo = mLocationInfo != null ? mLocationInfo
					: mDefaultLocationInfo;
			if (sendInfo != null) {
				AsyncHttpClient client = new AsyncHttpClient();
				// The template takes longitude first and latitude second; for example, longitude
				// 116.4 and latitude 39.9 give "location=116.4,39.9" and a marker at the same
				// point.
				String url = String.format(
						AMapConstant.AMAP_STATIC_MAP_SERVICE_URL,
						sendInfo.getLongitude(),
						sendInfo.getLatitude());
				showDialog(getString(R.string.amap_wait));
				client.get(ServerSettings.resolve(url), new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Only status 200 saves the body; any other code reaching onSuccess is
						// shown as a send failure.
						if (statusCode == 200) {
							// FileHelper writes the image bytes; on success the saved path becomes
							// the result's thumbnail before the activity finishes.
							FileHelper
									.getInstance()
									.initialize(getApplicationContext(),
											new FileHelper.FileOperateHandler() {
												@Override
												public void onSuccess(
														String target) {
													dismissDialog();
													sendInfo
															.setThumbnail(target);
													Intent intent = new Intent();
													intent.putExtra(
															AMapConstant.AMAP_RESULT,
															sendInfo);
													setResult(RESULT_OK,
															intent);
													finish();
												}

												@Override
												public void onFailure(
														String error) {
													dismissDialog();
													showToast(error);
												}
											}).save2SdCard(responseBody);
						} else {
							dismissDialog();
							showToast(getString(R.string.amap_send_faild));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();
						dismissDialog();
						showToast(getString(R.string.amap_send_faild));
					}
				});
			}
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (mOnLocationChangedListener != null && aLocation != null) {
			// An error code of 0 is the only case treated as a good fix.
			if (aLocation != null && aLocation.getErrorCode() == 0) {
				// From now on camera stops may start reverse geocodes.
				mLocationFinished = true;
				// Handing the fix to the map's listener lets the location layer draw it.
				mOnLocationChangedListener.onLocationChanged(aLocation);// 显示系统小蓝点
				mAMap.moveCamera(CameraUpdateFactory
						.zoomTo(15.0f));
				// Saved so that setUpMap can restore the position the next time the screen opens.
				ToolPreferences.putString(getApplicationContext(), "location",
						"lat", String.valueOf(aLocation.getLatitude()));
				ToolPreferences.putString(getApplicationContext(), "location",
						"lng", String.valueOf(aLocation.getLongitude()));
				// Stopping after the first good fix makes locating one-shot for this client.
				if (mAMapLocationClient.isStarted())
					mAMapLocationClient.stopLocation();
			} else {
				String errText = "Location Failed: " + aLocation.getErrorCode()
						+ ": " + aLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mOnLocationChangedListener = listener;
		// A client is built only when none exists; after deactivate has set it to null, the next
		// activate builds a new one.
		if (mAMapLocationClient == null) {
			mAMapLocationClient = new AMapLocationClient(this);
			mAMapLocationClientOption = new AMapLocationClientOption();
			mAMapLocationClient.setLocationListener(this);
			mAMapLocationClientOption
					.setLocationMode(AMapLocationMode.Hight_Accuracy);
			mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
			mAMapLocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mOnLocationChangedListener = null;
		if (mAMapLocationClient != null) {
			mAMapLocationClient.stopLocation();
			mAMapLocationClient.onDestroy();
		}
		mAMapLocationClient = null;
	}

	private void showToast(String msg) {
		Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG)
				.show();
	}

	public void showDialog(String msg) {
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void showDialog() {
		showDialog(getString(R.string.amap_loading));
	}

	public void dismissDialog() {
		// Guards the dismiss against a dialog that was never created.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	public void loadPoiSuccess() {
		mAdapter.notifyDataSetChanged();
	}

	public void loadPoiFailure() {
		// The list is cleared so that the empty view, now showing the failure text, becomes
		// visible.
		m_tvLoading.setText(getString(R.string.amap_load_failed));
		mListPoi.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 响应地理编码
	 */
	private void geoCode(String address, String city) {
		showDialog();
		GeocodeQuery query = new GeocodeQuery(address, city);
		mGeocodeSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * 响应逆地理编码
	 */
	private void reverseGeoCode(LatLonPoint point) {
		showDialog();
		m_tvLoading.setText(getString(R.string.amap_loading2));
		// Asks for results within a radius of 200 around the point, using the "autonavi"
		// coordinate type.
		RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
		mGeocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		LatLng latLng = position.target;
		mLastZoom = position.zoom;
		// Queries only when the target moved, a first fix has arrived, and the move did not come
		// from a row tap.
		if (!latLng.equals(mLastLatLng) && mLocationFinished && !mFromPoiSearch) {
			// The list is about to be replaced, so any old row selection would point at the wrong
			// item.
			m_lvPoi.clearChoices();
			mLastLatLng = latLng;
			reverseGeoCode(new LatLonPoint(latLng.latitude, latLng.longitude));
		}
		// Cleared on every camera stop, so a row tap suppresses at most one query.
		mFromPoiSearch = false;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The dialog is dismissed first so that every outcome closes it.
		dismissDialog();
		// 1000 is the only code treated as success; any other code, a null result or an address
		// without a formatted string goes to loadPoiFailure.
		if (rCode == 1000) {
			if (result != null) {
				RegeocodeAddress regFormatAddress = result.getRegeocodeAddress();
				if (regFormatAddress != null
						&& regFormatAddress.getFormatAddress() != null) {
					RegeocodeAddress regeocodeAddress = result
							.getRegeocodeAddress();
					List<PoiItem> list = regeocodeAddress.getPois();
					mListPoi.clear();
					mListPoi.addAll(list);
					LatLonPoint point = result.getRegeocodeQuery().getPoint();
					String title = getString(R.string.amap_location);
					String address = regFormatAddress.getFormatAddress()
							+ getString(R.string.amap_nearby);
					// Synthetic row for the address itself, inserted at index 0 ahead of the
					// nearby points; its snippet is the formatted address followed by the "nearby"
					// text.
					PoiItem mCurrentPoi = new PoiItem("location", point, title,
							address);
					mListPoi.add(0, mCurrentPoi);
					// Built from the queried point, which is the camera target, not from any point
					// of interest.
					mDefaultLocationInfo = new LocationInfo(point.getLatitude(),
							point.getLongitude(),
							regeocodeAddress.getFormatAddress());
					loadPoiSuccess();
				} else {
					loadPoiFailure();
				}
			} else {
				loadPoiFailure();
			}
		} else {
			loadPoiFailure();
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		dismissDialog();
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PoiItem poiItem = mListPoi.get(position);
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		// Set before moveCamera so that the camera stop this move causes does not reload the list.
		mFromPoiSearch = true;
		// Row 0 is the synthetic address row and maps to mDefaultLocationInfo; any other row
		// builds its info from the point, with the address made of snippet plus title.
		if (position == 0)
			mLocationInfo = mDefaultLocationInfo;
		else
			mLocationInfo = new LocationInfo(latLonPoint.getLatitude(),
					latLonPoint.getLongitude(),
					poiItem.getSnippet() + poiItem.getTitle());
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				latLonPoint.getLatitude(), latLonPoint.getLongitude()),
				mLastZoom));
	}
}
