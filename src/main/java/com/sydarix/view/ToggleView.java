package com.sydarix.view;

import com.sydarix.view.base.BaseView;

/**
 * The change-password form: its done button, the new password, and the forgot-password link.
 */
public interface ToggleView extends BaseView {

    void disableSubmit();

    void enableSubmit();

    String getNewPwd();

    void showChangeTip();

    void onChangeSucceeded();

    void navigateToForgetPwd();
}
