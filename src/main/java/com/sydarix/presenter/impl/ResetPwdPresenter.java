/*
 * Sends a password reset request for the stored user and company with the text typed in the view,
 * and reports the outcome through a shared callback. Every callback path hides loading first, then
 * shows either the success hint or a dialog with the reason.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.SimpleApiRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.ShareListener;
import com.sydarix.presenter.ViewStateView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.TextInputView;

public class ResetPwdPresenter extends BasePresenter<TextInputView> implements ViewStateView{

    /**
     * Declared before resetPwdTask because field initializers run in textual order, so the
     * callback exists when SimpleApiRequest is built.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(int requestCode, Object result) {
            view.hideLoading();
            view.setHint(getStringRes(R.string.success));
            view.restoreState(null);
        }

        @Override
        public void onFailure(int requestCode, String reason) {
            view.hideLoading();
            view.showDialog(reason);
        }

        @Override
        public void onError(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }
    };

    ShareListener resetPwdTask = new SimpleApiRequest(callback);

    public ResetPwdPresenter(Context context, TextInputView view) {
        super(context, view);
    }

    @Override
    public void showLoading() {
        view.onClear();
    }

    @Override
    public void hideLoading() {
        // An invalid input clears the form instead of submitting.
        if(view.isValid()){
            view.onSubmit();
        }else{
            view.onClear();
        }
    }

    @Override
    public void refreshView() {
        view.showToast2(getStringRes(R.string.please_wait));
        // Request code 0; the ids come from UserPrefs at call time, not from the view.
        resetPwdTask.onCode("ResetPwd", 0,
                ApiRequestBuilder
                        .getInstance()
                        .buildResetPasswordRequest(UserPrefs.getInstance().getUserId(),UserPrefs.getInstance().getCompanyId(), view.getText2()));
    }
}
