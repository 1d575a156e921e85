/*
 * Shows company search results as markers on an AMap 2D map, with a search box, a result count and
 * two menu buttons above it. The search key from the launching extras goes to the presenter, which
 * gets this activity as its view. The first query runs at once with the default filter strings,
 * and the presenter can then fill the map through showCompanies and the count through showCount. A
 * new query is sent when the keyboard's search action fires, or when the filters screen returns
 * under request code 206 with new values. The map view is created in onViewCreated, and the
 * activity forwards its save, resume, pause and destroy steps to it.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.entity.Company;
import com.sydarix.presenter.SubmitView;
import com.sydarix.presenter.impl.SearchCompanyListPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.view.CheckView;
import com.sydarix.widgets.TextBgImageView;

import java.util.List;

public class ActSearchCompanyListByMap extends BaseActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, CheckView {

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.iv_back)
    ImageView m_ivBack;
    @BindView(R.id.et_search)
    EditText m_etSearch;
    @BindView(R.id.tv_count)
    TextView m_tvCount;
    @BindView(R.id.iv_search_left)
    TextBgImageView mLeftMenu;
    @BindView(R.id.iv_search_right)
    TextBgImageView mRightMenu;
    /**
     * Not bound by ButterKnife but looked up in onViewCreated, which must run before the lifecycle
     * callbacks below that use it.
     */
    MapView mapView;
    /**
     * Null until onViewCreated fetches it; showCompanies returns early while it is still null.
     */
    AMap aMap;
    /**
     * Filter values sent with every query, always in the order categoryIds, locations, near,
     * ranking, isFriends; they keep these defaults until the filters screen returns its extras.
     */
    private String ranking = "0";
    private String categoryIds = "";
    private String locations = "";
    private String near = "0";
    private String isFriends = "0";
    private String searchKey;

    SubmitView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        searchKey = extras.getString("EXTRA_KEY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_search_company_list_by_map;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is created before any listener is attached, since every click and search
        // action below calls it.
        presenter = new SearchCompanyListPresenter(mContext, this);
        m_etSearch.setOnEditorActionListener(this);
        m_ivBack.setOnClickListener(this);
        mRightMenu.setOnClickListener(this);
        mLeftMenu.setOnClickListener(this);

        presenter.showMessage(searchKey);
        presenter.submitForm(
                m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void setSearchText(String text) {
        m_etSearch.setText(text);
    }

    @Override
    public void showCompanies(List<Company> companies) {
        // Results that arrive before the map exists are dropped, not queued.
        if (aMap == null) {
            return;
        }
        // Center the map on the first company that has coordinates
        if (companies.size() > 0) {
            // Only index 0 is checked: with companies [A without latitude, B at 31.2, 121.5] the
            // camera does not move, while B still gets a marker in the loop below. An empty list
            // skips the camera move and only clears the map.
            Company first = companies.get(0);
            if (!TextUtils.isEmpty(first.getLatitude()) && !TextUtils.isEmpty(first.getLongitude())) {
                LatLng latLng =
                        new LatLng(Double.parseDouble(first.getLatitude()),
                                Double.parseDouble(first.getLongitude()));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }
        // Markers left from earlier results are cleared before the new ones are added.
        aMap.clear();
        for (Company company : companies) {
            if (!TextUtils.isEmpty(company.getLatitude()) && !TextUtils.isEmpty(company.getLongitude())) {
                LatLng latLng =
                        new LatLng(Double.parseDouble(company.getLatitude()),
                                Double.parseDouble(company.getLongitude()));
                // Each marker's title is the company address. Companies missing either coordinate
                // get no marker, so the marker count can be below the list size.
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(company.getAddress()).icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.icon_search_location_s))
                        .draggable(true));
            }
        }
    }

    @Override
    public void showCount(int count) {
        m_tvCount.setText(String.valueOf(count));
    }

    @Override
    public void setLeftMenu(int resId, int strId) {
        mLeftMenu.setText(getString(strId));
        mLeftMenu.setImageResource(resId);
    }

    @Override
    public void setRightMenu(int resId, int strId) {
        mRightMenu.setText(getString(strId));
        mRightMenu.setImageResource(resId);
    }

    @Override
    public void goToFilters(Bundle bundle) {
        // Request code 206 is the one onActivityResult matches to read back the chosen filters.
        readyGoForResult(ActFilters.class, 206, bundle);
    }

    @Override
    public void showToast2(String string) {
        // The HUD is kept in progressHud so hideLoading can dismiss it later.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(string)
                .setCancellable(true)
                .show();
    }

    @Override
    public void showDialog(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading(String loadingMsg) {
        showToast(loadingMsg);
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                presenter.showLoading();
                break;
            case R.id.iv_search_right:
                presenter.showLoading();
                break;
            case R.id.iv_search_left:
                presenter.hideLoading();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action on the search box runs a query; the text is trimmed, so "  tea "
        // is sent as "tea".
        if (textView.getId() == R.id.et_search && i == EditorInfo.IME_ACTION_SEARCH) {
            presenter.submitForm(
                    m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
            KeyboardUtils.flashKeyboard(mContext, m_etSearch);
        }
        // True is returned for every editor action, including those ignored above.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 206:
                // A cancelled filters screen or a null intent leaves the current filters and
                // results as they are.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Intent.getStringExtra returns null for a missing key, so an absent extra
                        // replaces the field with null in the next query.
                        categoryIds = data.getStringExtra("CategoryIds");
                        locations = data.getStringExtra("Locations");
                        near = data.getStringExtra("Near");
                        ranking = data.getStringExtra("Ranking");
                        isFriends = data.getStringExtra("IsFriends");
                        presenter.submitForm(
                                m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
                    }
                }
                break;
        }
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The AMap MapView needs the host's lifecycle calls forwarded to it, starting with
        // onCreate here; the overrides below forward save, resume, pause and destroy.
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        // The guard keeps a single AMap instance; labels are set to English and the my-location
        // button and layer are turned off.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapLanguage("en");
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the outgoing bundle as well.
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
        mapView.onDestroy();
    }
}
