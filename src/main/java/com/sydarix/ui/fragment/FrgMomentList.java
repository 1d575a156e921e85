/*
 * Shows a pull-to-refresh list of moments and passes every user action to a presenter built in
 * initViewsAndEvents. The CategoryView methods let that presenter fill the adapter, show
 * empty-state headers, open dialogs and start other screens. Every refresh reaches the presenter's
 * clearList 350 ms later through onBGARefreshLayoutBeginRefreshing, whether the user pulls, setup
 * starts it, or setFilter starts it; events 11 and 15 call clearList directly. Filter type and
 * value live in two fields that the getters read with defaults. Item callbacks look the Moment up
 * in the adapter by position at click time.
 */
package com.sydarix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.presenter.ResumeListView;
import com.sydarix.presenter.impl.MomentListPresenterImpl;
import com.sydarix.ui.activity.ActCommentList;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.ActPreviewImage;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.MomentAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.ui.dialog.ListSelectorDialog;
import com.sydarix.ui.dialog.PostReportDialog;
import com.sydarix.view.CategoryView;
import com.sydarix.widgets.MessageView;

import java.util.ArrayList;
import java.util.List;

public class FrgMomentList extends BaseFragment implements
        BGAOnItemChildClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        CategoryView,
        MomentAdapter.OnGridItemClickListener {

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_list_view)
    ListView mListView;

    /**
     * Null until initViewsAndEvents builds it; the delayed refresh runnable checks for that.
     */
    ResumeListView presenter;
    MomentAdapter adapter;
    MessageView messageView;

    /**
     * Both stay null until setFilter runs; the getters turn null or empty into defaults.
     */
    String filterType;
    String filterValue;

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

    /**
     * Keeps recruitType in the arguments under EXTRA_COMPANY_TYPE instead of a constructor
     * parameter, since the platform recreates fragments through the no-argument constructor.
     */
    public static FrgMomentList newInstance(String recruitType) {
        FrgMomentList fragment = new FrgMomentList();
        Bundle args = new Bundle();
        args.putString("EXTRA_COMPANY_TYPE", recruitType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {

        messageView = new MessageView(mContext);
        // A fixed-height header row in AbsListView.LayoutParams, as ListView headers require; it
        // carries the empty-state icon and label.
        messageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.message_view_height)));

        presenter = new MomentListPresenterImpl(mContext, this);

        adapter = new MomentAdapter(mContext);

        BGARefreshViewHolder refreshViewHolder = new RefreshHeaderHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // The delegate is set before beginRefreshing below, so the refresh started at setup
        // reaches onBGARefreshLayoutBeginRefreshing.
        mRefreshLayout.setDelegate(this);
        adapter.setOnGridItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // The header is added before setAdapter; showEmptyView and hideEmptyView later re-add or
        // drop it.
        mListView.addHeaderView(messageView);
        mListView.setAdapter(adapter);

        // Starts the first load. beginRefreshing calls the delegate, which calls
        // presenter.clearList() 350 ms later.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_moment_list;
    }

    @Override
    protected void doEvent(EventCenter event) {
        // Event codes 11 and 15 reach clearList at once, with no refresh animation and no 350 ms
        // delay; any other code is ignored.
        switch (event.getEventCode()) {
            case 11:
            case 15:

                presenter.clearList();

                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void clearList() {
        adapter.clear();
    }

    @Override
    public void showMoments(List<Moment> entityList) {
        // showMoments replaces the adapter's rows, while appendMoments keeps them and adds the new
        // entries after them.
        adapter.setDatas(entityList);
    }

    @Override
    public void appendMoments(List<Moment> entityList) {
        adapter.addMoreDatas(entityList);
    }

    @Override
    public void loadData() {
        // Forwards to the presenter's clearList, the same call a refresh makes, but without the
        // refresh animation.
        presenter.clearList();
    }

    @Override
    public void endRefreshing() {

        // mRefreshLayout is null once the view binding is cleared, so both this call and the
        // delayed call check it before ending the refresh.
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
    public void endLoadingMore() {

        if (mRefreshLayout == null) {
            return;
        }
        // The same 300 ms delayed end as endRefreshing, applied to the loading-more footer. It
        // closes a load-more that onBGARefreshLayoutBeginLoadingMore started by returning true.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.endLoadingMore();
                }
            }
        }, 300);
    }

    @Override
    public void previewImages(int index, ArrayList<String> urls) {
        // 预览图片
        Bundle args = new Bundle();
        // ActPreviewImage receives the start index and the full URL list under these two keys.
        args.putInt("image_index", index);
        args.putStringArrayList("image_urls", urls);

        readyGo(ActPreviewImage.class, args);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openComments(Moment moment) {

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_COMMENT_LIST_MOMENT_ENTITY", moment);
        readyGo(ActCommentList.class, args);
    }

    @Override
    public void gotoCompany(Bundle args) {

        readyGo(ActCompanyDetail.class, args);
    }

    @Override
    public void showOptionsMenu(final int position, final List<Integer> optionsResArray) {

        // optionsResArray holds resource ids shown as titles, and the tapped row index i picks the
        // id passed to updateItem, so titles and ids line up by index. The Moment is read from the
        // adapter when the row is tapped, using the position captured when the menu opened.
        new ListSelectorDialog(mContext).build()
                .setTitles(optionsResArray)
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                        presenter.updateItem(position, optionsResArray.get(i), (Moment) adapter.getItem(position));
                    }
                })
                .show();
    }

    @Override
    public void removeItem(int position) {

        // notifyDataSetChanged follows so the ListView redraws once the row is gone.
        adapter.removeItem(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView(int imageIcon, String label) {
        // 处理空数据

        messageView.setImageResource(imageIcon);
        messageView.setText(label);

        // Removing before adding keeps the header attached once; addHeaderView alone would
        // duplicate it when it is already shown.
        mListView.removeHeaderView(messageView);
        mListView.addHeaderView(messageView);
    }

    @Override
    public void hideEmptyView() {
        mListView.removeHeaderView(messageView);
    }

    @Override
    public String getFilterType() {

        // Null or empty gives "0". Before any setFilter call this returns "0"; after
        // setFilter("2", tag) it returns "2".
        return TextUtils.isEmpty(filterType) ? "0" : filterType;
    }

    @Override
    public String getFilterValue() {

        // Null becomes an empty string, so callers never receive null.
        return TextUtils.isEmpty(filterValue) ? "" : filterValue;
    }

    @Override
    public void showCommentInput(final int position) {

        // position is captured so the report listener can fetch the Moment when the remarks are
        // submitted; the remarks go to setItemNote unchanged.
        final PostReportDialog builder = new PostReportDialog(mContext).build();
        builder.setListener(new PostReportDialog.ReportListener() {
            @Override
            public void onReport(String remarks) {

                presenter.setItemNote((Moment) adapter.getItem(position), remarks);
            }
        });
        builder.show();
    }

    @Override
    public void showConfirmDialog(String msg, final String itemId) {

        AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
        dlg.setMessage(msg);
        // Cancel has an empty handler, so it only closes the dialog; itemId reaches the presenter
        // only on confirm.
        dlg.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                presenter.showMessage(itemId);
            }
        });
        dlg.show();
    }

    @Override
    public void setFilter(String type, String tag) {

        filterType = type;
        filterValue = tag;

        // Both fields are set before beginRefreshing, so the reload it triggers 350 ms later can
        // read the new filter through the getters.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void showDialog(String content) {

        showToast(content);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 下拉刷新

        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.clearList();
                }
            }
        }, 350);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The presenter decides. True tells the layout that loading more has begun and must be
        // closed with endLoadingMore; false refuses the pull-up.
        return presenter.isSelectionEmpty();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {

        // position is the adapter's row index and is used directly with getItem. Each child id
        // maps to one presenter call, the mark views pass only the position, and other ids do
        // nothing.
        switch (childView.getId()) {

            case R.id.iv_logo:
            case R.id.tv_name:
                presenter.deleteItem((Moment) adapter.getItem(position));
                break;
            case R.id.tv_detail:
            case R.id.tv_link_product:
            case R.id.tv_comment:
                presenter.selectItem((Moment) adapter.getItem(position));
                break;
            case R.id.tv_like:
                presenter.addItem((Moment) adapter.getItem(position));
                break;
            case R.id.mark_container:
            case R.id.iv_mark:
                presenter.removeItem(position);
                break;
        }
    }

    @Override
    public void onGridItemClick(int position, int index) {

        // position picks the Moment row and index picks the tapped cell in its image grid; the
        // Moment's whole file list goes to showItems with that index.
        List<MomentFile> files = ((Moment) adapter.getItem(position)).getFileList();

        presenter.showItems(index, files);
    }
}
