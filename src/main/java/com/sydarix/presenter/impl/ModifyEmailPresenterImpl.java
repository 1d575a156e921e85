/*
 * Shows a pending email change and lets the user cancel it. showContent copies the former and new
 * email from the view into its display fields. showError sends "CancelModifyEmail" with the user
 * id and the former email. showEmpty posts event 23 and closes the view. On success, emailCallback
 * stores the former email locally, shows a success dialog and posts event 24.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.callback2.UpdateListener;
import com.sydarix.api.request2.ParamApiRequest;
import com.sydarix.presenter.ContentStateView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.EditView;

public class ModifyEmailPresenterImpl extends BasePresenter<EditView> implements ContentStateView {

    private ResultCallback emailCallback = new ResultCallback() {

        @Override
        public void onSuccess(int requestCode, Object data) {
            view.hideLoading();
            // The saved email is set back to the former address, the same value the cancel request
            // sent.
            UserPrefs.getInstance().setEmail(view.getFormerEmail());
            view.showDialog(getStringRes(R.string.success));
            view.postEvent(24, null);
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

    UpdateListener accountRequest;


    public ModifyEmailPresenterImpl(Context context, EditView view) {
        super(context, view);
        accountRequest = new ParamApiRequest(emailCallback);
    }

    @Override
    public void showContent() {
        view.showFormerEmail(view.getFormerEmail());
        view.showNewEmail(view.getNewEmail());
    }

    @Override
    public void showError() {
        // Only the request name, user id, field name "Email" and former email carry data here. The
        // empty string is passed as it stands.
        accountRequest.onUpdate("CancelModifyEmail", UserPrefs.getInstance().getUserId(), "","Email",view.getFormerEmail());
    }

    @Override
    public void showEmpty() {
        view.postEvent(23, null);
        view.closeView();
    }

}
