/*
 * Shows companies that match a search keyword and a set of filters, with pull-to-refresh and a
 * header row holding a result count and two buttons. A SearchCompanyPresenter does the searching
 * and calls back through the GroupView methods to fill, extend, clear and count the adapter. It
 * also calls back to open detail, map or filter screens. Every search goes through
 * presenter.submitForm, with the trimmed search text and the five filter fields in a fixed order.
 * The filter fields keep their defaults until the filter screen returns new values, and those
 * values are reused by later searches and refreshes.
 */
package com.sydarix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.ItemFormView;
import com.sydarix.presenter.impl.SearchCompanyPresenter;
import com.sydarix.view.GroupView;
import com.sydarix.entity.Company;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.CompanyLogoAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.widgets.TextBgImageView;

import java.util.List;

public class ActSearchCompanyList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, BGARefreshLayout.BGARefreshLayoutDelegate, GroupView {
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText m_etSearch;
    @BindView(R.id.iv_back)
    ImageView m_ivBack;

    View headerView;
    TextView countView;
    TextBgImageView leftSearchButton, rightSearchButton;
    ItemFormView presenter;

    CompanyLogoAdapter adapter;
    private String searchKey;//搜索的关键字
    /**
     * The five filter fields are the last five arguments of every submitForm call. They start as
     * "" or "0" and are replaced only by a successful result from the filter screen.
     */
    private String categoryIds = "";
    private String locations = "";
    private String nearFilter = "0";
    private String rankingFilter = "0";
    private String isFriendsFilter = "0";

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        searchKey = extras.getString("EXTRA_KEY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_search_company_list;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {}

    @Override
    protected View getLoadingTargetView() {
        // The loading view covers the refresh layout, not the whole screen.
        return mRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The header is inflated without a parent and attached only through addHeaderView below.
        presenter = new SearchCompanyPresenter(mContext, this);
        mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, true));
        mRefreshLayout.setDelegate(this);

        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_header_search, null);
        countView = (TextView) headerView.findViewById(R.id.tv_count);
        leftSearchButton = (TextBgImageView) headerView.findViewById(R.id.iv_search_left);
        rightSearchButton = (TextBgImageView) headerView.findViewById(R.id.iv_search_right);

        adapter = new CompanyLogoAdapter(mContext, R.layout.item_search_company);

        m_etSearch.setOnEditorActionListener(this);
        m_ivBack.setOnClickListener(this);
        leftSearchButton.setOnClickListener(this);
        rightSearchButton.setOnClickListener(this);
        // addHeaderView runs before setAdapter because older Android ListView versions reject a
        // header added after an adapter.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        // The keyword from the extras goes to the presenter first. beginRefreshing then sets off
        // the delegate callback, which runs the first search after its delay.
        presenter.showMessage(searchKey);
        mRefreshLayout.beginRefreshing();// trigger refresh header view
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void closePage() {
        this.finish();
    }

    @Override
    public void setKeyword(String keyword) {
        m_etSearch.setText(keyword);
    }

    @Override
    public void showCompanies(List<Company> companies) {
        adapter.setDatas(companies);
    }

    @Override
    public void updateCount() {
        // This counts the adapter's items. The header row is not included, although the ListView's
        // own count would include it.
        countView.setText(String.valueOf(adapter.getCount()));
    }

    @Override
    public void appendCompanies(List<Company> companies) {
        adapter.addMoreDatas(companies);
    }

    @Override
    public void showHint(String clue, int maxNum) {
    }

    @Override
    public void onEmptyList() {
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void finishLoadMore() {
        // Checked again inside the delayed task because the bound views may be cleared while the
        // 500 ms delay is pending.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.endLoadingMore();
                }
            }
        }, 500);
    }

    @Override
    public void openCompanyDetail(Bundle bundle) {
        readyGo(ActCompanyDetail.class, bundle);
    }

    @Override
    public void openFilters(Bundle bundle) {
        // Request code 206 is the one onActivityResult checks for the filter results.
        readyGoForResult(ActFilters.class, 206, bundle);
    }

    @Override
    public void clearCompanies() {
        adapter.clear();
    }

    @Override
    public void setLeftButton(int icon, int text) {
        leftSearchButton.setText(getString(text));
        leftSearchButton.setImageResource(icon);
    }

    @Override
    public void setRightButton(int icon, int text) {
        rightSearchButton.setText(getString(text));
        rightSearchButton.setImageResource(icon);
    }

    @Override
    public void openMap(Bundle bundle) {
        readyGo(ActSearchCompanyListByMap.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getStringExtra returns null for a missing extra, so a filter the result leaves out
        // becomes null instead of keeping its default. The search is then rerun with the current
        // search text and all five values.
        if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            categoryIds = data.getStringExtra("CategoryIds");
            locations = data.getStringExtra("Locations");
            nearFilter = data.getStringExtra("Near");
            rankingFilter = data.getStringExtra("Ranking");
            isFriendsFilter = data.getStringExtra("IsFriends");
            presenter.submitForm(m_etSearch.getText().toString().trim(), categoryIds, locations, nearFilter, rankingFilter, isFriendsFilter);
        }
    }

    @Override
    public void showToast2(String message) {
        // Unlike the register screen, this spinner can be cancelled by the user. hideLoading
        // dismisses the last one created.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .show();
    }

    @Override
    public void showDialog(String message) {
        showToast(message);
    }

    @Override
    public void showLoading(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Back goes to presenter.showEmpty, the right header button sends the trimmed search text
        // to showHint, and the left header button calls hideEmpty.
        switch (v.getId()) {
            case R.id.iv_back:
                presenter.showEmpty();
                break;

            case R.id.iv_search_right:
                presenter.showHint(m_etSearch.getText().toString().trim());
                break;

            case R.id.iv_search_left:
                presenter.hideEmpty();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action from the search field starts a search. The method returns true
        // for any editor action, so every action is treated as handled here.
        if (v.getId() == R.id.et_search && actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.submitForm(m_etSearch.getText().toString().trim(), categoryIds, locations, nearFilter, rankingFilter, isFriendsFilter);
            KeyboardUtils.flashKeyboard(mContext, m_etSearch);
        }
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The search runs one second after the pull starts. The presenter null check covers a
        // refresh that fires before it has been set.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.submitForm(m_etSearch.getText().toString().trim(), categoryIds, locations, nearFilter, rankingFilter, isFriendsFilter);
                }
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means the layout never enters its load-more state, so there is no paging
        // from the bottom of the list.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView position counts the header row, so the first company arrives as 1. The
        // position is passed to the presenter unchanged, together with the adapter.
        presenter.bindItem(adapter, position);
    }
}
