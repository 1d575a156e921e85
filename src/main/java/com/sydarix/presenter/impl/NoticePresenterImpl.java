/*
 * Loads a paged list of notices, ten per page, into a detail view. loadNotices sets the title and
 * requests the first page as operation 0, and loadMoreNotices requests the page after pageIndex as
 * operation 1. noticeCallback appends every returned item to the view and advances pageIndex only
 * when a load-more succeeds.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.ArticleListRequester;
import com.sydarix.callback.ResultCallback;
import com.sydarix.entity.KeyValueItem;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.DetailView;

import java.util.List;

public class NoticePresenterImpl extends BasePresenter<DetailView> {
    /**
     * Last page loaded: loadNotices resets it to 1, after which a load-more asks for page 2, and
     * on success pageIndex becomes 2 so the next one asks for page 3.
     */
    private int pageIndex = 1;
    private ResultCallback<List<KeyValueItem>> noticeCallback = new ResultCallback<List<KeyValueItem>>() {
        @Override
        public void onSuccess(int operation, List<KeyValueItem> notices) {
            view.hideLoading();
            view.stopRefresh();
            // A null list still ends the indicators but leaves pageIndex and the view's items
            // untouched.
            if (notices == null) return;
            // operation 1 is a load-more request
            if (operation == 1) {
                pageIndex++;
            }
            for (KeyValueItem item : notices) {
                view.addNotice(item);
            }
            view.refreshAdapter();
        }

        @Override
        public void onFailure(int status, String errorText) {
            view.hideLoading();
            view.stopRefresh();
            view.showDialog(errorText);
        }

        @Override
        public void onError(int status, String errorText) {
            view.hideLoading();
            view.stopRefresh();
            view.showDialog(errorText);
        }
    };

    /**
     * Declared after noticeCallback because field initializers run in order; otherwise the
     * requester would receive null.
     */
    private ArticleListRequester noticeRequestTask = new ArticleListRequester(noticeCallback);

    public NoticePresenterImpl(Context context, DetailView view) {
        super(context, view);
    }

    public void loadNotices() {
        view.setTitleText(getStringRes(R.string.text_holder_notice));
        view.showToast2(getStringRes(R.string.please_wait));
        // The assignment inside the argument resets pageIndex to 1 before the request is built.
        noticeRequestTask.fetchArticleList("GetNotice", 0,
                ApiRequestBuilder.getInstance().buildNoticeRequest("", "0", pageIndex = 1, 10));
    }

    public void loadMoreNotices() {
        // pageIndex is not changed here, so a failed load-more leaves it as it was and a retry
        // asks for the same page.
        noticeRequestTask.fetchArticleList("GetNotice", 1,
                ApiRequestBuilder.getInstance().buildNoticeRequest("", "0", pageIndex + 1, 10));
    }

}
