/*
 * A filter screen with two deletable lists, categories and buyer locations, three sort radio
 * buttons and a CategoryListView presenter. Taps on the back icon, the two list headers and the
 * next button each map to a presenter call. The presenter fills the lists, checks radio buttons
 * and reads choices back through the FilterView2 methods. New category lists arrive as EventBus
 * events. A new location comes back from ActBuyersLocation through onActivityResult with request
 * code 207, which saveState starts.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.CategoryListView;
import com.sydarix.presenter.impl.FilterPresenter;
import com.sydarix.view.FilterView2;
import com.sydarix.entity.SelectableOption;
import com.sydarix.entity.Country;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.LocationDeleteAdapter;
import com.sydarix.ui.adapter.CategoriesDeleteAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActFilters extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BGAOnItemChildClickListener, FilterView2 {
    @BindView(R.id.container)    RelativeLayout mContainer;
    @BindView(R.id.iv_back)    ImageView m_ivBack;
    @BindView(R.id.et_search)    EditText m_etSearch;
    @BindView(R.id.tv_categories)    TextView m_tvCategories;
    @BindView(R.id.tv_buyers_location)    TextView m_tvBuyersLocation;

    @BindView(R.id.lv_categories)
    ListView mCategoriesListView;
    @BindView(R.id.lv_buyers_location)
    ListView mBuyersLocationListView;
    /**
     * Both adapters are created in initViewsAndEvents and share this activity as their item-child
     * click listener.
     */
    BGAAdapterViewAdapter<SelectableOption> categoryAdapter;
    BGAAdapterViewAdapter<Country> buyersLocationAdapter;
    /**
     * categories keeps the last list received from the event; buyersLocations is rebuilt on each
     * location result.
     */
    List<SelectableOption> categories;
    List<Country> buyersLocations;
    /**
     * Last non-null "Location" extra returned from the location picker; it is kept even when the
     * result adds no row.
     */
    String location;

    @BindView(R.id.rg_sort)    RadioGroup m_rgSort;
    @BindView(R.id.btn_next)    Button m_btNext;

    @BindView(R.id.rbtn_by_contact)    RadioButton m_rbtnByContact;
    @BindView(R.id.rbtn_by_ranking)    RadioButton m_rbtnByRanking;
    @BindView(R.id.rbtn_by_nearby)    RadioButton m_rbtnByNearby;

    CategoryListView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    /**
     * Returns true, which opts the screen in to the event delivery that doEvent handles.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_filters;
    }

    /**
     * Only event code 14 is handled. Its data is cast without a check to a list of
     * SelectableOption, stored, and passed to the presenter.
     */
    @Override
    protected void doEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 14:
                categories = (List<SelectableOption>) eventCenter.getData();
                presenter.showCategories(categories);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    /**
     * Click listeners and adapters are set first. presenter.start runs last, so any callback it
     * makes into showFilterOptions or showSortOptions finds both adapters already built.
     */
    @Override
    protected void initViewsAndEvents() {
        presenter = new FilterPresenter(mContext, this);
        m_ivBack.setOnClickListener(this);
        m_tvCategories.setOnClickListener(this);
        m_btNext.setOnClickListener(this);
        m_tvBuyersLocation.setOnClickListener(this);

        categoryAdapter = new CategoriesDeleteAdapter(mContext);
        categoryAdapter.setOnItemChildClickListener(this);
        mCategoriesListView.setAdapter(categoryAdapter);
        buyersLocationAdapter = new LocationDeleteAdapter(mContext);
        buyersLocationAdapter.setOnItemChildClickListener(this);
        mBuyersLocationListView.setAdapter(buyersLocationAdapter);

        presenter.start();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * Extras are copied only when non-null. The result is set even without them, and then the
     * screen closes.
     */
    @Override
    public void restoreTabState(int resultCode, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Opens ActCategoryAList with the given extras, without waiting for a result.
     */
    @Override
    public void restoreState(Bundle extras) {
        readyGo(ActCategoryAList.class, extras);
    }

    /**
     * The extras are ignored. Request code 207 must match the case in onActivityResult, where the
     * picked location comes back.
     */
    @Override
    public void saveState(Bundle extras) {
        readyGoForResult(ActBuyersLocation.class, 207);
    }

    /**
     * The back icon, both headers and the next button each go to a different presenter method.
     * Their names need not match the control that triggers them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                presenter.refreshList();
                break;
            case R.id.tv_categories:
                presenter.hideLoading();
                break;
            case R.id.tv_buyers_location:
                presenter.clearList();
                break;
            case R.id.iv_back:
                presenter.showLoading();
                break;
            default:
                break;
        }
    }


    /**
     * Both setters only replace adapter data; deletions made later through the row buttons change
     * what the getters return.
     */
    @Override
    public void showFilterOptions(List<SelectableOption> options) {
        categoryAdapter.setDatas(options);
    }

    @Override
    public void showSortOptions(List<Country> options) {
        buyersLocationAdapter.setDatas(options);
    }

    /**
     * The three setters are mapped as follows: expanded checks nearby, select-all checks ranking,
     * multi-select checks contact.
     */
    @Override
    public void setExpanded(boolean expanded) {
        m_rbtnByNearby.setChecked(expanded);
    }

    @Override
    public void setSelectAll(boolean expanded) {
        m_rbtnByRanking.setChecked(expanded);
    }

    @Override
    public void setMultiSelect(boolean multiSelect) {
        m_rbtnByContact.setChecked(multiSelect);
    }

    @Override
    public List<SelectableOption> getSelectedOptions() {
        return categoryAdapter.getDatas();
    }

    @Override
    public List<Country> getSortOptions() {
        return buyersLocationAdapter.getDatas();
    }

    /**
     * Returns the view id of the first checked button, tested in the order contact, nearby,
     * ranking, or 0 when none is checked. For example, nearby alone yields R.id.rbtn_by_nearby.
     */
    @Override
    public int getSelectedIndex() {
        return m_rbtnByContact.isChecked() ? R.id.rbtn_by_contact :
                m_rbtnByNearby.isChecked() ? R.id.rbtn_by_nearby :
                        m_rbtnByRanking.isChecked() ? R.id.rbtn_by_ranking : 0;
    }

    /**
     * Both lists use the same delete child ids, so the parent list id decides which adapter loses
     * the row at that position. Taps on any other child are ignored.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (parent.getId() == R.id.lv_categories) {
            switch (childView.getId()) {
                case R.id.fl_delete:
                case R.id.iv_delete:
                    categoryAdapter.removeItem(position);
                    break;
                default:
                    break;
            }
        } else if (parent.getId() == R.id.lv_buyers_location) {
            switch (childView.getId()) {
                case R.id.fl_delete:
                case R.id.iv_delete:
                    buyersLocationAdapter.removeItem(position);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 207:
                // A cancelled pick or missing data changes nothing. An empty or absent "Location"
                // extra is also dropped by the check below.
                if (resultCode == RESULT_OK && data != null) {
                    location = data.getStringExtra("Location");
                    if (!TextUtils.isEmpty(location)) {
                        // The pick is added to the rows on screen as a row of its own, unless a
                        // row has that name already.
                        buyersLocations = new ArrayList<>(buyersLocationAdapter.getDatas());
                        // The list is a fresh copy of the adapter rows, so additions leave the
                        // list getDatas returned alone. The scan compares names exactly and keeps
                        // going after a match. With rows A and B, a pick of B stays at two rows; a
                        // pick of C makes three.
                        boolean listed = false;
                        for (Country country : buyersLocations)
                            listed |= location.equals(country.name);
                        if (!listed)
                            buyersLocations.add(new Country(location, true));
                        // The merged list goes to the presenter rather than into the adapter
                        // directly.
                        presenter.showCompanies(buyersLocations);
                    }
                }
                break;
            default:
                break;
        }

    }

}
