/*
 * Lists checkable options that belong to one parent category, whose id must arrive as a non-empty
 * string in the launch bundle. The refresh layout, list, search field and finish button are wired
 * to a presenter built with this activity as its CategoryListView. Through that interface the
 * presenter can read the parent id, the multi-select flag and the adapter's rows. Results leave
 * the screen through postEvent, which posts an EventCenter on the default EventBus, and through
 * closePage. Unlike ActCategoryAList, this screen does not register for bus events itself.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.entity.SelectableOption;
import com.sydarix.presenter.CategoryPickView;
import com.sydarix.presenter.impl.CategoryCPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.CategoryCheckAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.view.CategoryListView;
import com.sydarix.widgets.ClearEditText;

import java.util.List;

public class ActCategoryCList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, CategoryListView, ClearEditText.OnTextChangedListener {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.et_search)
    ClearEditText m_etSearch;
    @BindView(R.id.btn_finish)
    Button m_btnFinish;

    /**
     * Parent category id taken from EXTRA_KEY; it is non-empty once getBundleExtras returns,
     * because an empty value throws.
     */
    String categoryAId;
    CategoryCheckAdapter categoryAdapter;
    CategoryPickView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // TextUtils.isEmpty is true for both a missing key, which gives null, and an empty string,
        // so either one stops the activity start with IllegalArgumentException.
        categoryAId = extras.getString("EXTRA_KEY");
        if (TextUtils.isEmpty(categoryAId)) {
            throw new IllegalArgumentException("Empty CategoryAId");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_category_c_list;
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
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, true));

        // The adapter and presenter exist before the item, button and text listeners are attached,
        // because each of those handlers uses them.
        categoryAdapter = new CategoryCheckAdapter(mContext);
        presenter = new CategoryCPresenter(mContext, this);

        mListView.setOnItemClickListener(this);
        m_btnFinish.setOnClickListener(this);
        m_etSearch.setOnTextChangedListener(this);
        mListView.setAdapter(categoryAdapter);

        presenter.showLoading();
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
        // Does not register for bus events, which is why doEvent is empty; this screen only posts
        // events.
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.hideLoading();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        presenter.refreshList();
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
        // Ending the refresh is delayed by 500 ms, and the field is checked again inside the
        // runnable because unbind may have nulled it in the meantime.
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
        // Same 500 ms delay and second null check as stopRefreshing, applied to the load-more
        // footer.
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
    public void notifyDataChanged() {
        // Redraws the visible rows from the adapter's current data without replacing that data.
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void postEvent(int eventCode, Object data) {
        // Uses the fully qualified EventBus. EventCenter carries an int code that subscribers
        // switch on, as ActCategoryAList.doEvent does, and data can be any object.
        de.greenrobot.event.EventBus.getDefault().post(new EventCenter<>(eventCode, data));
    }

    @Override
    public List<SelectableOption> getSelectedCategories() {
        // Returns the adapter's whole row list as getDatas gives it; no filtering is done here.
        return categoryAdapter.getDatas();
    }

    @Override
    public String getCategoryAId() {
        return categoryAId;
    }

    @Override
    public boolean isMultiSelect() {
        // Reads the launching intent and defaults to single-select when the extra is missing;
        // ActCategoryAList reads the same key.
        return getIntent().getBooleanExtra("EXTRA_CATEGORY_MULTI_SELECT", false);
    }

    @Override
    public void onClick(View view) {
        // Only m_btnFinish is registered with this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_finish: {
                presenter.clearList();
            }
            break;
        }
    }

    @Override
    public void showToast2(String msg) {
        // Keeps the HUD in the inherited progressHud field so that hideLoading can dismiss it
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added, so position maps straight to the adapter row, and the row is
        // cast to SelectableOption.
        presenter.showCategory((SelectableOption) categoryAdapter.getItem(position));
    }

    @Override
    public void onTextEdited(View view, String text) {
        // ClearEditText calls this on each edit, and the current search text goes straight to the
        // presenter.
        presenter.showMessage(text);
    }
}
