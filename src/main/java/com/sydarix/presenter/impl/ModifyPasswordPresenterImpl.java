/*
 * Validates and submits a password change, and is itself the callback for the request it sends.
 * showMessage, showHint and showWarning each enable submit only while the text they get is
 * non-empty. submitForm checks the old password against the locally stored one, then the length,
 * then the match. It stops at the first failure with one dialog and sends "ModifyPwd" only when
 * all checks pass. onSuccess stores the new password locally, so later old-password checks compare
 * against it.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.callback2.ResultListener;
import com.sydarix.api.request2.ActionRequest;
import com.sydarix.presenter.FormView;
import com.sydarix.view.ToggleView;

public class ModifyPasswordPresenterImpl implements ResultCallback, FormView {

    private ResultListener modifyPwdRequest;

    private Context context = null;

    private ToggleView view = null;

    public ModifyPasswordPresenterImpl(Context context, ToggleView view) {
        // Only the view is checked. A null context fails later, when submitForm reads string
        // resources.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        modifyPwdRequest = new ActionRequest(this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        view.hideLoading();
        // The local password is updated only after the server confirms, so a failed request leaves
        // the old one in place.
        UserPrefs.getInstance().setLoginPwd(view.getNewPwd());
        view.showChangeTip();
        view.onChangeSucceeded();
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

    @Override
    public void showMessage(String message) {
        // The message must not be null. Length 0 disables submit and anything else enables it; the
        // two methods below do the same.
        if (message.length() == 0) {
            view.disableSubmit();
        }
        else {
            view.enableSubmit();
        }
    }

    @Override
    public void showHint(String message) {
        if (message.length() == 0) {
            view.disableSubmit();
        }
        else {
            view.enableSubmit();
        }
    }

    @Override
    public void showWarning(String message) {
        if (message.length() == 0) {
            view.disableSubmit();
        }
        else {
            view.enableSubmit();
        }
    }

    @Override
    public void submitForm(String oldPassword, String newPassword, String confirmPassword) {
        // The old password is checked first, against the locally stored value, before any length
        // or match check.
        if (!oldPassword.equals(UserPrefs.getInstance().getLoginPwd())) {
            //旧密码错误
            view.showDialog(context.getResources().getString(R.string.modify_pwd_mistake));
            return;
        }
        // Both new entries need at least 6 characters: "abc123" passes and "abc12" fails. This
        // runs before the equality check, so two short, different entries report the length error.
        if (newPassword.length() < 6 || confirmPassword.length() < 6) {
            view.showDialog(context.getResources().getString(R.string.modify_pwd_mistake_2));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            view.showDialog(context.getResources().getString(R.string.modify_pwd_mistake_1));
            return;
        }
        view.showToast2(context.getResources().getString(R.string.please_wait));
        modifyPwdRequest.onResult("ModifyPwd", UserPrefs.getInstance().getUserId(), oldPassword,  newPassword);

    }

    @Override
    public void showProgress() {
        // Opens the forgot-password screen.
        view.navigateToForgetPwd();
    }

}
