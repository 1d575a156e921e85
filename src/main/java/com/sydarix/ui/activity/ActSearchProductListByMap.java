/*
 * Shows product search results as markers on an AMap 2D map, with a search box, a result count and
 * two menu buttons. On start it creates a SearchProductPresenter, hands it the keyword extra, and
 * runs a first query. The presenter then calls back through the SelectView methods to set the
 * keyword, draw markers, show the count and label the menus. The keyword plus the five filter
 * fields are sent together on each query. Those fields change only when the filters screen returns
 * a result. The MapView is found in onViewCreated and follows the activity lifecycle through the
 * overridden callbacks.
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
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.SubmitFormView;
import com.sydarix.presenter.impl.SearchProductPresenter;
import com.sydarix.view.SelectView;
import com.sydarix.entity.Product;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.widgets.TextBgImageView;

import java.util.List;

public class ActSearchProductListByMap extends BaseActivity implements SelectView, View.OnClickListener, TextView.OnEditorActionListener {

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
     * Set in initViewsAndEvents; every query from this screen goes through its submitForm with the
     * same six arguments in the same order.
     */
    SubmitFormView presenter;

    /**
     * Read from the "EXTRA_KEY" extra and passed once to presenter.showMessage when the views are
     * set up.
     */
    private String extraKey;
    /**
     * These five filter values start as an empty string or "0". Only onActivityResult replaces
     * them, and every submitForm call passes them unchanged.
     */
    private String categoryIds = "";
    private String locations = "";
    private String near = "0";
    private String ranking = "0";
    private String isFriends = "0";

    /**
     * mapView is looked up by id in onViewCreated rather than bound. map stays null until then,
     * and showMarkers does nothing while it is null.
     */
    MapView mapView;
    AMap map;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null when the key is absent, so extraKey may be null.
        extraKey = extras.getString("EXTRA_KEY");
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
    protected void initViewsAndEvents() {
        presenter = new SearchProductPresenter(mContext, this);
        m_etSearch.setOnEditorActionListener(this);
        m_ivBack.setOnClickListener(this);
        mRightMenu.setOnClickListener(this);
        mLeftMenu.setOnClickListener(this);

        presenter.showMessage(extraKey);
        // The first query runs with the search box's current text, trimmed, and the default
        // filters. Example: "  shoes " is sent as "shoes".
        presenter.submitForm(m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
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
    public void close() {
        finish();
    }

    @Override
    public void setKeyword(String keyword) {
        m_etSearch.setText(keyword);
    }

    @Override
    public void showMarkers(List<Product> products) {
        // Move camera to first item.
        if (map != null) {

            // Only the first product positions the camera, at zoom level 15. If that product lacks
            // a coordinate the camera stays where it is, even when later products have
            // coordinates.
            if (products.size() > 0) {
                Product product = products.get(0);
                if (!TextUtils.isEmpty(product.getLatitude()) && !TextUtils.isEmpty(product.getLongitude())) {
                    // Coordinates arrive as strings. Double.parseDouble throws
                    // NumberFormatException for any non-empty text that is not a number.
                    LatLng latLng = new LatLng(Double.parseDouble(product.getLatitude()), Double.parseDouble(product.getLongitude()));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            }

            // Markers of earlier results are cleared first. Products missing either coordinate get
            // no marker.
            map.clear();
            for (Product item : products) {
                if (!TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())) {
                    LatLng latLng = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
                    // Each marker is titled with the product's address and can be dragged.
                    map.addMarker(new MarkerOptions().
                            position(latLng)
                            .title(item.getAddress())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_search_location_s))
                            .draggable(true));
                }
            }
        }
    }

    @Override
    public void showCount(int count) {
        // Shown as plain decimal text, for example 12 becomes "12".
        m_tvCount.setText(String.valueOf(count));
    }

    @Override
    public void setLeftMenu(int drawableId, int textId) {
        // Both arguments are resource ids. The text id is resolved through getString before it is
        // set.
        mLeftMenu.setText(getString(textId));
        mLeftMenu.setImageResource(drawableId);
    }

    @Override
    public void setRightMenu(int drawableId, int textId) {
        mRightMenu.setText(getString(textId));
        mRightMenu.setImageResource(drawableId);
    }

    @Override
    public void goToFilters(Bundle extras) {
        // Request code 206 must match the check in onActivityResult, or the chosen filters are
        // ignored.
        readyGoForResult(ActFilters.class, 206, extras);
    }

    @Override
    public void onClick(View v) {
        // Each button only forwards to a presenter method. Nothing here finishes the activity
        // directly; the presenter ends it through close().
        switch (v.getId()) {
            case R.id.iv_back:
                presenter.showLoading();
                break;
            case R.id.iv_search_right:
                presenter.hideLoading();
                break;
            case R.id.iv_search_left:
                presenter.showLoading();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action on the search box runs a query. Returning true consumes every
        // editor action, including ones that run no query.
        if (v.getId() == R.id.et_search) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {      // Search
                presenter.submitForm(m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends); // Filter keywords
                KeyboardUtils.flashKeyboard(mContext, m_etSearch);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filters screen, another request code or a null intent leaves the current
        // filters as they were.
        if (requestCode == 206 && resultCode == RESULT_OK && data != null) {
            // Filters are back with some parameters.
            categoryIds = data.getStringExtra("CategoryIds");
            locations = data.getStringExtra("Locations");
            near = data.getStringExtra("Near");
            ranking = data.getStringExtra("Ranking");
            isFriends = data.getStringExtra("IsFriends");

            // The query is rerun with the new filters and the text currently in the search box.
            presenter.submitForm(m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
        }

    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map_view);
        // The saved state must reach MapView.onCreate before the map is used.
        mapView.onCreate(savedInstanceState);

        // The null check means the language and location settings are applied only once per
        // activity instance.
        if (map == null) {
            map = mapView.getMap();
            map.setMapLanguage("en");
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setMyLocationEnabled(false);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding the save, resume, pause and destroy callbacks keeps the MapView in step with
        // the activity's lifecycle.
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
