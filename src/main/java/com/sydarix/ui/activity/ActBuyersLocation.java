/*
 * Location picker: a list of Country rows with checkboxes, a "current location" frame with its own
 * checkbox, a back button and a next button. It implements LocationListView, so LocationPresenter
 * can fill the list, record a current and a selected city, check the current entry and close the
 * screen with or without a "Location" result. At start the presenter is started and then handed
 * the location stored in RecorderPrefs. Taps on rows, the current frame, back and next are each
 * forwarded as one presenter call.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.a.session.RecorderPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.presenter.CompanyView;
import com.sydarix.presenter.impl.LocationPresenter;
import com.sydarix.view.LocationListView;
import com.sydarix.entity.Country;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.LocationCheckboxAdapter;

import java.util.List;

public class ActBuyersLocation extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGAOnItemChildClickListener, LocationListView {

    @BindView(R.id.container)
    RelativeLayout mContainer;

    @BindView(R.id.iv_back)
    ImageView m_ivBack;

    /**
     * Bound but given no listener in this class.
     */
    @BindView(R.id.et_location_search)
    EditText m_etSearch;

    @BindView(R.id.lv_recent_city)
    ListView mRecentCityListView;

    @BindView(R.id.fl_current)
    FrameLayout m_flCurrent;

    @BindView(R.id.cb_current)
    CheckBox m_cbCurrent;

    @BindView(R.id.btn_next)
    Button m_btNext;


    /**
     * Created in initViewsAndEvents with this activity as its view.
     */
    CompanyView presenter;

    /**
     * Typed as the base adapter class so getItem and notifyDataSetChanged are used without
     * depending on LocationCheckboxAdapter.
     */
    BGAAdapterViewAdapter<Country> cityAdapter;

    /**
     * Set by the presenter through setCurrentCity; used as the result when no city was selected.
     */
    String currentCity;
    /**
     * Set through setSelectedCity; once non-null it wins over currentCity in finishWithLocation.
     */
    String selectedCity;
    /**
     * The same list given to the adapter, so unchecking items here changes what the rows show
     * after a redraw.
     */
    List<Country> cityList;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_buyers_location;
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

        presenter = new LocationPresenter(mContext, this);

        m_ivBack.setOnClickListener(this);
        m_btNext.setOnClickListener(this);
        m_flCurrent.setOnClickListener(this);
        cityAdapter = new LocationCheckboxAdapter(mContext);
        cityAdapter.setOnItemChildClickListener(this);

        mRecentCityListView.setAdapter(cityAdapter);
        mRecentCityListView.setOnItemClickListener(this);

        // start runs before the stored location is passed in, so the presenter is set up when
        // showMessage arrives.
        presenter.start();

        presenter.showMessage(RecorderPrefs.getInstance().getLocation());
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
        // Returns true, while doEvent still ignores every event.
        return true;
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
    public void finishWithLocation() {

        // falls back to the current city when none was selected
        Intent data = new Intent();
        // E.g. selectedCity "B" and currentCity "A" give "B"; with selectedCity null the extra is
        // "A", and null if both are unset.
        data.putExtra("Location", selectedCity == null ? currentCity : selectedCity);

        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void finishWithResult() {

        // Closes with RESULT_OK and no data, unlike finishWithLocation.
        setResult(RESULT_OK);

        finish();
    }


    @Override
    public void showCities(List<Country> cities) {
        cityList = cities;
        cityAdapter.setDatas(cities);
    }

    @Override
    public void checkCurrentCity() {

        // Skips the loop when the list holds nothing.
        if (!CollectionUtils.isEmpty(cityList)) {
            for (Country c : cityList) {
                // Unchecks every listed country so the current-location checkbox ends as the only
                // checked entry.
                if (c.checked) {
                    c.checked = false;
                }
            }
        }

        m_cbCurrent.setChecked(true);

        // Redraws the rows so the cleared checkmarks become visible.
        cityAdapter.notifyDataSetChanged();

    }

    @Override
    public void refreshCities() {
        // Redraws after the presenter changes Country items in place, e.g. their checked flags.
        cityAdapter.notifyDataSetChanged();
    }


    @Override
    public List<Country> getCities() {
        return cityList;
    }

    @Override
    public void setSelectedCity(String city) {
        selectedCity = city;
    }

    @Override
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the back icon, the current-location frame and the next button
        // each map to one presenter call.
        switch (v.getId()) {

            case R.id.iv_back:
                presenter.showLoading();
                break;

            case R.id.fl_current:
                presenter.refreshView();
                break;

            case R.id.btn_next:
                presenter.hideLoading();
                break;

        }
    }

    /**
     * Row child clicks are registered with the adapter but ignored here.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Hands the tapped Country to the presenter; row selection and checkmarks are left to it.
        presenter.showCompanyInfo(cityAdapter.getItem(position));

    }
}
