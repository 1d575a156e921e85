/*
 * Shows a searchable, pull-to-refresh list of selectable options and hands all list logic to a
 * presenter that is built with this activity as its FilterListView. Gestures on the refresh
 * layout, row taps and search edits come in through the listener methods and are forwarded to the
 * presenter. The presenter is then given the FilterListView methods to fill or extend the adapter,
 * end the refresh animations, open ActCategoryCList with a bundle, or finish the page. The adapter
 * and presenter are created in initViewsAndEvents, and every callback below dereferences them.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.entity.SelectableOption;
import com.sydarix.presenter.CategoryView;
import com.sydarix.presenter.impl.CategoryAPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.CategoryAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.view.FilterListView;
import com.sydarix.widgets.ClearEditText;

import java.util.List;

public class ActCategoryAList extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, FilterListView, ClearEditText.OnTextChangedListener {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.et_search)
    ClearEditText m_etSearch;

    /**
     * Backs mListView, and onItemClick reads rows from it by position; it is null until
     * initViewsAndEvents runs.
     */
    CategoryAdapter categoryAdapter;
    /**
     * Receives every user action from this screen and is constructed with this activity as its
     * view.
     */
    CategoryView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_category_a_list;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Only event code 14 is acted on; any other code delivered to doEvent is ignored.
        switch (eventCenter.getEventCode()) {
            case 14: {
                presenter.showLoading();
            }
            break;
        }
    }

    /**
     * The base class uses the view returned here as its loading target; here that is the outer
     * container bound from R.id.container.
     */
    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // The delegate must be set, or pull-to-refresh and load-more gestures never reach the two
        // BGARefreshLayout callbacks below.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, true));

        // The adapter and presenter are created before any listener is attached, because the text
        // and item callbacks use both as soon as they fire.
        categoryAdapter = new CategoryAdapter(mContext);
        presenter = new CategoryAPresenter(mContext, this);

        m_etSearch.setOnTextChangedListener(this);
        mListView.setAdapter(categoryAdapter);
        mListView.setOnItemClickListener(this);

        presenter.hideLoading();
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

    /**
     * Opts in to the base class's event-bus handling, which doEvent relies on; ActCategoryCList
     * returns false and leaves its doEvent empty.
     */
    @Override
    protected boolean isBindEventBusHere() {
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.refreshList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        presenter.clearList();
        // Returning false tells BGARefreshLayout that no load-more is in progress, so it does not
        // wait for an endLoadingMore call.
        return false;
    }

    @Override
    public void startRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void stopRefreshing() {
        // 隐藏刷新控件
        if (mRefreshLayout == null) {
            return;
        }
        // Ending the refresh is delayed by 500 ms. The field is checked again inside the runnable
        // because the view binding's unbind may have set it to null during that time.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
            }
        }, 500);
    }

    @Override
    public void stopLoadingMore() {
        if (mRefreshLayout == null) {
            return;
        }
        // Uses the same 500 ms delay and the same second null check as stopRefreshing, so a
        // runnable that fires after unbind does nothing.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endLoadingMore();
            }
        }, 500);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showCategories(List<SelectableOption> categories) {
        categoryAdapter.setDatas(categories);
    }

    @Override
    public void appendCategories(List<SelectableOption> categories) {
        categoryAdapter.addMoreDatas(categories);
    }

    @Override
    public void openCategoryList(Bundle extras) {
        // ActCategoryCList throws from its getBundleExtras unless this bundle carries a non-empty
        // string under EXTRA_KEY.
        readyGo(ActCategoryCList.class, extras);
    }

    @Override
    public boolean isMultiSelect() {
        // Reads the launching intent on each call and defaults to single-select when the extra is
        // absent; ActCategoryCList reads the same key.
        return getIntent().getBooleanExtra("EXTRA_CATEGORY_MULTI_SELECT", false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to mListView here, so position is used directly as the adapter
        // index, and the row is cast to SelectableOption.
        presenter.showCategory((SelectableOption) categoryAdapter.getItem(position));
    }

    @Override
    public void showToast2(String msg) {
        // Keeps the new HUD in the inherited progressHud field so that hideLoading can dismiss it
        // later.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .show();
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void showDialog(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        showToast(msg);
    }

    @Override
    public void onTextEdited(View view, String text) {
        // ClearEditText calls this on every edit, and the current search text goes straight to the
        // presenter.
        presenter.showMessage(text);
    }
}
