/*
 * Loads the list of pending contact requests and sends accept, refuse or resend actions for one
 * request. hideLoading issues the list request, and its result reaches listCallback, which fills
 * the view or shows an empty state. addItem, removeItem and updateItem send the same state-change
 * request with states "1", "2" and "0", and their outcome reaches actionCallback.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;

import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.ProductInfo;
import com.sydarix.callback2.ErrorListener;
import com.sydarix.callback2.SearchListener;
import com.sydarix.api.request2.ProductRequesterImpl;
import com.sydarix.api.request2.VoidApiRequest;
import com.sydarix.presenter.CrudView;
import com.sydarix.view.CommentListView;

import java.util.List;

/**
 * Presentation layer controller to decide model-view and view-model logic
 */
public class PendingRequestPresenter implements CrudView {
    private Context context = null;
    private CommentListView view = null;

    /**
     * Shared by all three actions: success hides loading and calls view.onLoadMore, while failure
     * or error shows the message in a dialog.
     */
    private ResultCallback actionCallback = new ResultCallback() {
        @Override
        public void onSuccess(int code, Object result) {
            view.hideLoading();
            view.onLoadMore();
        }

        @Override
        public void onFailure(int code, String message) {
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int code, String message) {
            view.hideLoading();
            view.showDialog(message);
        }
    };

    /**
     * A null or empty page shows the empty-state icon with the no-requests text; otherwise the
     * items go to showComments, followed by onRefresh. onReply runs before and onEmpty after, in
     * both cases.
     */
    private ResultCallback<PagedList<ProductInfo>> listCallback = new ResultCallback<PagedList<ProductInfo>>() {
        @Override
        public void onSuccess(int code, PagedList<ProductInfo> page) {
            view.hideLoading();
            List<ProductInfo> contactRequests = page.getItems();

            view.onReply();
            if (contactRequests == null || contactRequests.size() == 0) {
                view.showReplyTo(R.drawable.icon_empty_contact, context.getResources().getString(R.string.contact_pending_request_no_list));
            } else {
                view.showComments(contactRequests);
                view.onRefresh();
            }
            view.onEmpty();
        }

        // Failures reuse the empty-state display, with the server message in place of the
        // no-requests text.
        @Override
        public void onFailure(int code, String message) {
            view.hideLoading();
            view.showReplyTo(R.drawable.icon_empty_contact, message);
        }

        @Override
        public void onError(int code, String message) {
            view.hideLoading();
            view.showReplyTo(R.drawable.icon_empty_contact, message);
        }
    };

    private ErrorListener pendingRequestListApi;
    private SearchListener pendingRequestActionApi;

    /**
     * Only view is null-checked; each request object is bound here to the callback that receives
     * its result.
     */
    public PendingRequestPresenter(Context context, CommentListView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
        pendingRequestListApi = new ProductRequesterImpl(listCallback);
        pendingRequestActionApi = new VoidApiRequest(actionCallback);
    }

    /**
     * Only asks the view to refresh; the network request is sent from hideLoading.
     */
    @Override
    public void showLoading() {
        view.onRefresh();
    }

    /**
     * Shows a please-wait toast, then requests the pending list for the current user and company
     * from UserPrefs.
     */
    @Override
    public void hideLoading() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        pendingRequestListApi.onCode("PendingRequestList", 0, ApiRequestBuilder.getInstance().buildCompanyFriendsApplyListRequest(UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId()));
    }

    /**
     * Accept sends state "1", with comment.getPrice() as the third request argument.
     */
    @Override
    public void addItem(ProductInfo comment) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        pendingRequestActionApi.onCode("ContactPendingRequest_Accept", 0, ApiRequestBuilder.getInstance().buildCompanyFriendsModifyStateRequest(UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(), comment.getPrice(), "1"));
    }

    /**
     * Refuse sends state "2" for the same comment.getPrice() argument.
     */
    @Override
    public void removeItem(ProductInfo comment) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        pendingRequestActionApi.onCode("ContactPendingRequest_Refuse", 0, ApiRequestBuilder.getInstance().buildCompanyFriendsModifyStateRequest(UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(), comment.getPrice(), "2"));
    }

    /**
     * Resend sends state "0" for the same comment.getPrice() argument.
     */
    @Override
    public void updateItem(ProductInfo comment) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        pendingRequestActionApi.onCode("ContactPendingRequest_SendAgain", 0, ApiRequestBuilder.getInstance().buildCompanyFriendsModifyStateRequest(UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(), comment.getPrice(), "0"));
    }
}
