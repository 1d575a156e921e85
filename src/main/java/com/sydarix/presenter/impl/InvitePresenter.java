/*
 * Sends an invite for the email text typed into the view, along with the stored company and user
 * ids. It also enables and disables the view's submit button on request. On success the screen
 * closes through showSuccessAndExit.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.presenter.ProgressView;
import com.sydarix.callback2.DetailListener;
import com.sydarix.api.request2.ReplyRequesterImpl;
import com.sydarix.view.ActionView;

public class InvitePresenter implements ProgressView {

    private Context context;
    private ActionView view;
    private DetailListener inviteService;

    private ResultCallback inviteCallback = new ResultCallback() {

        @Override
        public void onSuccess(int type, Object data) {
            view.showSuccessAndExit();
        }

        // A failure goes to showDialog and an error to showLoading; both show the message.
        @Override
        public void onFailure(int code, String data) {
            view.showDialog(data);
        }

        @Override
        public void onError(int statusCode, String data) {
            view.showLoading(data);
        }
    };

    public InvitePresenter(Context context, ActionView view) {
        this.context = context;
        this.view = view;

        inviteService = new ReplyRequesterImpl(inviteCallback);
    }

    @Override
    public void showLoading() {
        // Nothing is sent when the email text is empty.
        if (!TextUtils.isEmpty(view.getEmailsText())) {
            // Arguments in order: action name, type 0, company id, user id, email text and an
            // empty last value.
            inviteService.onDetail("invite", 0, UserPrefs.getInstance().getCompanyId(),
                UserPrefs.getInstance().getUserId(), view.getEmailsText(), "");
        }
    }

    @Override
    public void hideLoading() {
        // hideLoading only disables the submit button, and refreshView re-enables it.
        view.disableSubmitButton();
    }

    @Override
    public void start() {
        // Nothing to set up
    }

    @Override
    public void refreshView() {
        view.enableSubmitButton();
    }
}
