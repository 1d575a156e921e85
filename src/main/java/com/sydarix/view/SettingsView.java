package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * The change-e-mail form: the current e-mail, the new one and the password, and its done button.
 */
public interface SettingsView extends BaseView {

    void showCurrentEmail(String currentEmail);

    String getCurrentEmail();

    String getNewEmail();

    String getPassword();

    void disableSubmit();

    void enableSubmit();

    void hideSoftInput();

    void goToResult(Bundle bundle);

    void finishActivity();
}
