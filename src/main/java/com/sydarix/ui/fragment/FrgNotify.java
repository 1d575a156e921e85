/*
 * Shows a pull-to-refresh list of ContactItem notifications and passes user actions to a
 * RecordView presenter, with a MessageView header row doubling as the empty-state banner.
 * initViewsAndEvents builds the presenter and adapter, wires the refresh layout and list, then
 * starts a refresh. The refresh callback waits 300 ms before calling the presenter, which answers
 * through the MessageView2 callbacks here (refreshList, appendList, showEmptyView, stopRefreshing
 * and so on). The shared state is the adapter's own item list: each list update edits it in place
 * and then notifies the adapter. Accept and refuse taps inside a row arrive through
 * onInnerViewClick and become presenter calls.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.entity.ContactItem;
import com.sydarix.presenter.RecordView;
import com.sydarix.presenter.impl.NotifyListPresenterImpl;
import com.sydarix.ui.activity.ActCommentList;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.NotifyAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.view.MessageView2;
import com.sydarix.widgets.MessageView;

import java.util.List;

@SuppressWarnings("unused")
public class FrgNotify extends BaseFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, MessageView2, NotifyAdapter.OnInnerViewClickListener {

    /**
     * Created in initViewsAndEvents; every list change goes through its getItems() list.
     */
    private NotifyAdapter adapter = null;
    /**
     * Header row that is also the empty-state banner; showEmptyView and hideEmptyView attach and
     * detach it.
     */
    MessageView headerView;
    /**
     * Null until initViewsAndEvents runs, which is why the delayed refresh runnable checks it
     * before use.
     */
    private RecordView presenter;

    // 下拉刷新
    @BindView(R.id.fragment_swipe_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_list_view)
    ListView mListView;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        headerView = new MessageView(mContext);
        // ListView children take AbsListView.LayoutParams; the height comes from the
        // message_view_height dimension.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.message_view_height)));
        presenter = new NotifyListPresenterImpl(getContext(), this);
        adapter = new NotifyAdapter(getContext());
        // Row buttons report back to onInnerViewClick in this fragment.
        adapter.setOnItemInnerViewClickListener(FrgNotify.this);
        mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, true));
        mRefreshLayout.setDelegate(this);
        // 设置自定义的适配器
        mListView.setOnItemClickListener(FrgNotify.this);
        // While this header is attached, the positions passed to onItemClick count it as row 0.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        // 开始下拉刷新
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_notify;
    }

    @Override
    protected void doEvent(EventCenter center) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void refreshList(List<ContactItem> result) {
        // Replaces the contents in place, so a result of 3 items leaves exactly 3 rows whatever
        // was shown before.
        adapter.getItems().clear();
        adapter.getItems().addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendList(List<ContactItem> result) {
        // Adds the new page to the end of the existing rows.
        adapter.getItems().addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        // The view field may already be unbound, so the callback does nothing then; the 300 ms
        // delayed runnable checks again because unbinding can happen during the wait.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing();
                }
            }
        }, 300);
    }

    @Override
    public void stopLoadingMore() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 结束上拉刷新...
                if (mRefreshLayout != null) {
                    mRefreshLayout.endLoadingMore();
                }
            }
        }, 300);
    }

    @Override
    public void showEmptyView(int resId, String tips) {
        // Removing before adding keeps exactly one copy of the header attached, even when it is
        // already showing.
        headerView.setImageResource(resId);
        headerView.setText(tips);
        mListView.removeHeaderView(headerView);
        mListView.addHeaderView(headerView);
    }

    @Override
    public void hideEmptyView() {
        // Detaches the banner; the list rows themselves are untouched.
        mListView.removeHeaderView(headerView);
    }

    @Override
    public void openComment(Bundle bundle) {
        // Passes the bundle unchanged to readyGo together with ActCommentList.
        readyGo(ActCommentList.class, bundle);
    }

    @Override
    public void startRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void clearList() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hands the adapter and the raw list position to the presenter, which resolves the clicked
        // record.
        presenter.bindRecord(adapter, position);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits 300 ms and then calls the presenter; the null check covers a refresh that starts
        // before initViewsAndEvents has created the presenter.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null)
                    presenter.showEmpty();
            }
        }, 300);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The boolean returned to BGARefreshLayout decides whether it enters its load-more state,
        // and here that is whatever presenter.isEmpty() reports.
        return presenter.isEmpty();
    }

    @Override
    public void showToast2(String message) {
        // Stores the spinning, cancellable HUD in progressHud so that hideLoading can dismiss it
        // later.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .show();
    }

    @Override
    public void showLoading(String message) {
        // Shows only a toast; the HUD is shown only by showToast2.
        showToast(message);
    }

    @Override
    public void hideLoading() {
        // Dismisses the HUD that showToast2 last stored.
        progressHud.dismiss();
    }

    @Override
    public void showErrorCode(String error, int errorCode) {
        showToast(error);
    }

    @Override
    public void showDialog(String message) {
        showToast(message);
    }

    @Override
    public void onInnerViewClick(View view, ContactItem item) {
        // Dispatches on the id of the tapped child view; any id other than accept or refuse is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_accept:
                presenter.addRecord(item);
                break;
            case R.id.iv_refuse:
                presenter.removeRecord(item);
                break;
        }
    }
}
