/*
 * Runs the login screen. It fills and reads the SearchView fields, and it enables the login button
 * only while isInputValid passes. It sends the credentials through a ProfileRequesterImpl built
 * with this object as its callback, so replies return to onSuccess, onFailure or onError. On
 * success it saves the profile, remembers the account if the user asked for that, and restarts the
 * view's ChatManager with the profile's values. Loading is hidden in the failure, error,
 * error-code and completion paths but not in onSuccess, so after a good reply it stays visible
 * until onLoginComplete runs.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.error.ErrorMessages;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.UserProfile;
import com.sydarix.callback2.EventCallback;
import com.sydarix.api.request2.ProfileRequesterImpl;
import com.sydarix.presenter.LoginContract;
import com.sydarix.view.SearchView;
import com.sydarix.widgets.validation.InputValidator;

public class LoginPresenter implements ResultCallback<UserProfile>, LoginContract {

    private Context context = null;
    private SearchView view = null;
    private EventCallback loginModel = null;


    /**
     * Only view is checked here. A null context passes, but login, onSuccess and onLoginComplete
     * use it without a check.
     */
    public LoginPresenter(Context context, SearchView view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        this.context = context;
        this.view = view;
        loginModel = new ProfileRequesterImpl(this);
    }

    @Override
    public void onSuccess(int statusCode, UserProfile profile) {
        UserPrefs.getInstance().saveLogin(profile);

        // Website and weibo are stored as the remembered account only when the view's checkbox is
        // ticked. initialized later fills the fields from getAccount and getPwd.
        if (view.isRememberPwdChecked()) {
            UserPrefs.getInstance().setAccount(profile.getWebsite(), profile.getWeibo());
        }

        ChatManager manager = view.getChatManager();
        if (manager == null) {
            view.showDialog("IM initialize failed!");
            return;
        }

        // The manager is stopped before its userId, password and token are replaced. It is then
        // rebound with the application context, not the screen's context.
        manager.stop();
        manager.userId = profile.getWebsite();
        manager.password = "YOUR_IM_PASSWORD";
        manager.token = profile.getAvatarUrl();
        manager.bindService(context.getApplicationContext());

    }

    @Override
    public void onFailure(int statusCode, String code) {
        view.hideLoading();
        view.showDialog(code);
    }

    @Override
    public void onError(int errorType, String errMsg) {
        view.hideLoading();
        view.showDialog(errMsg);
    }

    @Override
    public void login() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // The reply comes back later to onSuccess, onFailure or onError. This call returns nothing
        // and does not check the input itself.
        loginModel.onEvent("login", 0, view.getEmail(), view.getPassword());
    }

    @Override
    public void onRegister() {
        view.goToRegisterTrans();
    }

    @Override
    public void onNameChanged() {
        if (isInputValid()) view.enableLoginButton();
        else view.disableLoginButton();
    }

    @Override
    public void onPasswordChanged() {
        if (isInputValid()) view.enableLoginButton();
        else view.disableLoginButton();
    }

    @Override
    public void onLoginComplete() {
        ChatDbManager.getInstance().init(context, ChatManager.addLovePrefix(UserPrefs.getInstance().getLoginAccount()));
        view.hideLoading();
        view.goToMain(context.getResources().getString(R.string.success));
    }

    @Override
    public void onErrorCode(int errorCode) {
        String msg = ErrorMessages.getErrorMessage(context, errorCode);
        view.hideLoading();
        view.showDialog(msg);
    }

    @Override
    public void onForgotPassword() {
        view.goToForgetPwd(null);
    }

    @Override
    public void onPolicy() {
        view.goToPolicy(null);
    }

    @Override
    public void initialized() {
        view.setEmail(UserPrefs.getInstance().getAccount());
        view.setPassword(UserPrefs.getInstance().getPwd());

        if (isInputValid()) view.enableLoginButton();
        else view.disableLoginButton();
    }

    private boolean isInputValid() {
        // A new validator is built on each check. Both fields must be non-empty and the email must
        // pass the validator, so an empty password disables the button whatever the email holds.
        InputValidator validator = new InputValidator(null);

        return !TextUtils.isEmpty(view.getEmail()) && !TextUtils.isEmpty(view.getPassword()) && validator.isValid(view.getEmail());
    }
}
