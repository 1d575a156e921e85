package com.sydarix.presenter;

/**
 * What the login screen asks of its presenter.
 */
public interface LoginContract {

    void initialized();

    void login();

    void onNameChanged();

    void onPasswordChanged();

    void onLoginComplete();

    void onErrorCode(int errorCode);

    void onForgotPassword();

    void onPolicy();

    void onRegister();
}
