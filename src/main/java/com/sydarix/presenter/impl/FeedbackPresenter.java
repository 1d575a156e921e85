/*
 * Sends user feedback and mirrors progress in a loading view. showMessage submits the text with
 * the signed-in user's id, company id and login account through a form request that calls back
 * into this presenter's own ResultCallback methods. showNotice switches the loading view on or off
 * depending on whether the text is empty.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.callback2.UpdateSink;
import com.sydarix.api.request2.FormCallbackRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.presenter.MessageView2;
import com.sydarix.view.LoadingView;

public class FeedbackPresenter
    implements ResultCallback, MessageView2 {

    private Context context  =  null;

    private LoadingView view = null;

    // 意见反馈
    private UpdateSink feedbackRequest;

    public FeedbackPresenter(Context context, LoadingView view) {
        // 参数检查
        if ( null == view ) {
            // Only view is checked; context is kept for showMessage, which reads the wait text
            // from its resources.
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        // 成员变量
        this.context = context;
        this.view = view;

        // The request reports to this presenter, so results arrive in onSuccess, onFailure or
        // onError below.
        feedbackRequest = new FormCallbackRequest(this);
    }

    @Override
    public void onSuccess(int tag, Object data) {
        view.hideLoading();

        // The returned data is not read; after hiding loading, the view shows its error view and
        // then its empty view.
        view.showErrorView();
        view.showEmptyView();
    }

    @Override
    public void onFailure(int tag, String message) {
        view.hideLoading();
        view.showDialog(message);
    }

    @Override
    public void onError(int tag, String message) {
        view.hideLoading();
        view.showDialog(message);
    }

    @Override
    public void showMessage(String feedback) {
        view.showToast2(context.getResources().getString(R.string.please_wait));

        feedbackRequest.onUpdate("Feedback",
                                  UserPrefs.getInstance().getUserId(),
                                  UserPrefs.getInstance().getCompanyId(),
                                  UserPrefs.getInstance().getLoginAccount(),
                                  feedback);

    }

    @Override
    public void showNotice(String feedback) {
        // show loading when feedback empty, hide loading when feedback not empty
        if ( 0 == feedback.length() ) {
            view.showLoadingView();
        } else {
            view.hideLoadingView();
        }
    }

}
