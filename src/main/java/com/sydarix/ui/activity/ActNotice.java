/*
 * Shows notices in a pull-to-refresh list. NoticePresenterImpl is built with this activity as both
 * its context and its DetailView. It pushes items through addNotice, redraws through
 * refreshAdapter, sets the toolbar title and ends the refresh animation with stopRefresh. Pulling
 * down asks the presenter for more notices, while loading more from the bottom is turned off.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.norsaro.lib.chat.support.ChatLibRefreshViewHolder;
import com.sydarix.R;
import com.sydarix.entity.KeyValueItem;
import com.sydarix.presenter.impl.NoticePresenterImpl;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.NoticeAdapter;
import com.sydarix.view.DetailView;

public class ActNotice extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate, DetailView {

    @BindView(R.id.tv_mid)
    TextView m_tvToolbarTitle;

    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.list_view)
    ListView mListView;

    NoticeAdapter noticeAdapter;

    NoticePresenterImpl presenter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_notice;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new NoticePresenterImpl(this, this);

        mRefreshLayout.setRefreshViewHolder(new ChatLibRefreshViewHolder(mContext));
        mRefreshLayout.setDelegate(this);

        noticeAdapter = new NoticeAdapter(mContext);
        // The adapter is attached before loadNotices, so items the presenter adds go into the list
        // the ListView already shows.
        mListView.setAdapter(noticeAdapter);

        presenter.loadNotices();
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view is given to the base class for this screen.
        return null;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh calls loadMoreNotices; the presenter's later call to stopRefresh is
        // what ends the refresh indicator.
        presenter.loadMoreNotices();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter its loading-more state, so loading from
        // the bottom never starts.
        return false;
    }

    @Override
    public void setTitleText(String titleText) {
        m_tvToolbarTitle.setText(titleText);
    }

    @Override
    public void addNotice(KeyValueItem keyValueItem) {
        noticeAdapter.addNotice(keyValueItem);
    }

    @Override
    public void refreshAdapter() {
        // notifyDataSetChanged makes the ListView redraw from the adapter's current items.
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.endRefreshing();
    }
}
