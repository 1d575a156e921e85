/*
 * Pages through the company moment feed and handles actions on single moments. Request code 0
 * marks a refresh from page 1 and code 1 a next-page load. onSuccess, onFailure and onError branch
 * on that code to end the matching spinner. pageIndex is the last page shown and advances only
 * when a next-page reply has items. hasMore stops next-page requests once a page comes back empty.
 * Praise toggles change the moment and redraw before the request is sent, and failure reloads the
 * feed. Hide, report and block start from an options menu, each with its own request and callback.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.PagedList;
import com.sydarix.model.AddPraiseModel;
import com.sydarix.callback.base.CodeListener;
import com.sydarix.callback2.FooterListener;
import com.sydarix.callback2.ItemCallback;
import com.sydarix.callback2.ItemListener;
import com.sydarix.callback2.MessageCallback;
import com.sydarix.api.request2.ActionRequesterImpl;
import com.sydarix.api.request2.ActionSubmitRequest;
import com.sydarix.api.request2.ConfirmApiRequest;
import com.sydarix.api.request2.ListDataRequest;
import com.sydarix.api.request2.SimpleActionRequest;
import com.sydarix.api.request2.SubmitActionRequest;
import com.sydarix.presenter.ResumeListView;
import com.sydarix.view.CategoryView;

import java.util.ArrayList;
import java.util.List;

public class MomentListPresenterImpl implements ResultCallback<PagedList<Moment>>, ResumeListView {

    private Context context;

    private CategoryView view;

    private CodeListener momentRequest;

    /**
     * Last page successfully shown, reset to 1 on refresh; the next-page request asks for
     * pageIndex + 1.
     */
    private int pageIndex = 1;

    /**
     * Cleared when a page comes back empty, and set again by a non-empty refresh.
     */
    private boolean hasMore;

    /**
     * The request code here is the list position passed in updateItem, so success removes that
     * row.
     */
    private ResultCallback shieldPostCallback = new ResultCallback() {

        @Override
        public void onSuccess(int requestCode, Object data) {
            view.hideLoading();
            view.removeItem(requestCode);
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

        @Override
        public void onError(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

    };
    private ItemCallback shieldPostRequest;

    private ResultCallback reportCallback = new ResultCallback() {

        @Override
        public void onSuccess(int requestCode, Object data) {
            view.hideLoading();
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

        @Override
        public void onError(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

    };
    private ItemListener postReportRequest;

    /**
     * A successful block reloads the whole feed.
     */
    private ResultCallback blockCallback = new ResultCallback() {

        @Override
        public void onSuccess(int requestCode, Object data) {
            view.hideLoading();
            view.loadData();
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

        @Override
        public void onError(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

    };
    private FooterListener blockPostRequest;

    /**
     * The praise is already shown in the list, so success does nothing. Failure reloads the feed
     * to show the server's state again.
     */
    private ResultCallback addPraiseCallback = new ResultCallback() {

        @Override
        public void onSuccess(int requestCode, Object data) {
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.showDialog(error);
            view.loadData();
        }

        @Override
        public void onError(int requestCode, String error) {
            view.showDialog(error);
            view.loadData();
        }

    };
    private AddPraiseModel addPraiseRequest;

    private ResultCallback removePraiseCallback = new ResultCallback() {

        @Override
        public void onSuccess(int requestCode, Object data) {
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.showDialog(error);
            view.loadData();
        }

        @Override
        public void onError(int requestCode, String error) {
            view.showDialog(error);
            view.loadData();
        }

    };
    private MessageCallback removePraiseRequest;

    public MomentListPresenterImpl(Context context, CategoryView view) {
        this.context = context;
        this.view = view;
        momentRequest = new ListDataRequest(this);
        addPraiseRequest = new ActionRequesterImpl(addPraiseCallback);
        removePraiseRequest = new SimpleActionRequest(removePraiseCallback);
        shieldPostRequest = new ActionSubmitRequest(shieldPostCallback);
        postReportRequest = new SubmitActionRequest(reportCallback);
        blockPostRequest = new ConfirmApiRequest(blockCallback);
        hasMore = true;
    }

    /**
     * Code 0 replaces the list. An empty first page turns hasMore off and shows the empty view.
     * Code 1 appends. Example: pageIndex 1 asks for page 2; items come back, so pageIndex becomes
     * 2 and the next request asks for page 3.
     */
    @Override
    public void onSuccess(int requestCode, PagedList<Moment> data) {
        if (requestCode == 0) {
            List<Moment> items = data.getItems();
            view.clearList();
            if (items != null && items.size() > 0) {
                view.showMoments(items);
                view.hideEmptyView();
                hasMore = true;
            } else {
                hasMore = false;
                view.showEmptyView(R.drawable.icon_empty_home_all, context.getResources().getString(R.string.home_all_no_list));
            }
            view.endRefreshing();
        } else if (requestCode == 1) {
            List<Moment> items = data.getItems();
            if (items != null && items.size() > 0) {
                pageIndex++;
                view.appendMoments(items);
            } else {
                hasMore = false;
                view.showDialog(context.getString(R.string.no_more_data));
            }
            view.endLoadingMore();
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
        if (requestCode == 0) {
            view.endRefreshing();
            view.showDialog(error);
            view.showEmptyView(R.drawable.icon_empty_home_all, error);
        } else if (requestCode == 1) {
            view.endLoadingMore();
            view.showDialog(error);
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        // Shows a fixed string, not the error text passed in.
        if (requestCode == 0) {
            view.endRefreshing();
            view.showDialog(context.getString(R.string.home_all_no_list));
        } else if (requestCode == 1) {
            view.endLoadingMore();
            view.showDialog(context.getString(R.string.home_all_no_list));
        }
    }

    @Override
    public void clearList() {
        // Reset before the request is built, so the refresh asks for page 1 with a page size of
        // 10. hasMore is set again when the code 0 reply arrives.
        pageIndex = 1;
        momentRequest.onCode("MomentList", 0, ApiRequestBuilder.getInstance().
                buildCompanyMomentsListRequest(UserPrefs.getInstance().getCompanyId(),
                        UserPrefs.getInstance().getUserId(), view.getFilterValue(), view.getFilterType(), pageIndex, 10));
    }

    @Override
    public boolean isSelectionEmpty() {
        // pageIndex itself is not changed here; only a non-empty reply advances it. With hasMore
        // off, the spinner is simply ended. The method always returns true.
        if (hasMore) {
            momentRequest.onCode("MomentList", 1, ApiRequestBuilder.getInstance().
                    buildCompanyMomentsListRequest(UserPrefs.getInstance().getCompanyId(),
                            UserPrefs.getInstance().getUserId(), view.getFilterValue(), view.getFilterType(), pageIndex + 1, 10));
        } else {
            view.endLoadingMore();
        }
        return true;
    }

    @Override
    public void showItems(int position, List<MomentFile> files){
        ArrayList<String> list = null;
        // Null or empty files give the view a null list instead of an empty one.
        if (files != null&& files.size()>0){
            list = new ArrayList<>();
            for(MomentFile file:files){
                list.add(file.getFileUrl());
            }
        }
        view.previewImages(position,list);
    }

    @Override
    public void addItem(Moment moment) {
        // The count is decreased only if positive, so 3 becomes 2 and 0 stays 0. The flag is set
        // as the string "0" or "1".
        if (moment.getIsPraise()){
            //取消点赞
            moment.setIsPraise("0");
            int praise = moment.getPraiseNum();
            if (praise > 0){
                praise--;
                moment.setPraiseNum(praise);
            }
            view.notifyDataChanged();

            // The request is sent after the list is redrawn, and removePraiseCallback reloads on
            // failure.
            removePraiseRequest.onMessage("MomentList_RemovePraise_Post",moment.getMomentId(), UserPrefs.getInstance().getUserId());

        } else {
            //点赞
            moment.setIsPraise("1");
            moment.setPraiseNum(moment.getPraiseNum()+1);
            view.notifyDataChanged();

            addPraiseRequest.onResult("MomentList_AddPraise_Post",moment.getMomentId(), UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId());
        }
    }

    @Override
    public void selectItem(Moment moment){
        view.openComments(moment);
    }

    @Override
    public void removeItem(int position) {
        // Menu entries are string resource ids in this order: hide, report, block; updateItem
        // switches on the same ids.
        List<Integer> data = new ArrayList<>();
        data.add(R.string.dialog_moment_hide_post);
        data.add(R.string.dialog_moment_report_post);
        data.add(R.string.dialog_moment_block_post);
        view.showOptionsMenu(position, data);
    }

    @Override
    public void updateItem(int position, Integer id, Moment moment) {
        // Ids other than the three menu entries are ignored.
        switch (id.intValue()) {
            case R.string.dialog_moment_hide_post:
                //隐藏
                view.showToast2(context.getResources().getString(R.string.please_wait));
                // The position is sent as the request code so shieldPostCallback knows which row
                // to remove.
                shieldPostRequest.onCode("ShieldPost", position, ApiRequestBuilder.getInstance().
                        buildPostShieldAddRequest(UserPrefs.getInstance().getCompanyId(), moment.getMomentId()));
                break;
            case R.string.dialog_moment_report_post:
                //举报
                view.showCommentInput(position);
                break;
            case R.string.dialog_moment_block_post:
                //屏蔽
                String content =
                        context.getResources().getString(R.string.contact_content_confirm_block);
                // Only asks for confirmation; the block request is sent by showMessage.
                view.showConfirmDialog(content, moment.getCompanyId());
                break;
        }
    }

    @Override
    public void deleteItem(Moment moment){
        Bundle bundle = new Bundle();
        // Opens the company page with the moment's company id and the fixed value "1".
        bundle.putString("EXTRA_KEY", moment.getCompanyId());
        bundle.putString("EXTRA_KEY2", "1");
        view.gotoCompany(bundle);
    }

    @Override
    public void setItemNote(Moment moment, String text) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        postReportRequest.onCode("PostReport", 0, ApiRequestBuilder.getInstance().
                buildPostReportAddRequest(UserPrefs.getInstance().getCompanyId(), moment.getMomentId(), text));
    }

    @Override
    public void showMessage(String message) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // The message argument is sent as the company to block, and blockCallback reloads the feed
        // on success.
        blockPostRequest.onCode("BlockPost", 0, ApiRequestBuilder.getInstance().
                buildCompanyBlackListRequest(UserPrefs.getInstance().getCompanyId(), message));
    }

}
