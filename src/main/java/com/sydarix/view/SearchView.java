package com.sydarix.view;

import android.os.Bundle;
import android.widget.EditText;

import com.sydarix.chat.ChatManager;
import com.sydarix.view.base.BaseView;

/**
 * The login screen as its presenter drives it. getEmailView and getChatManager hand out objects
 * rather than values.
 */
public interface SearchView extends BaseView {

    void goToMain(String action);

    void goToRegisterTrans();

    void goToForgetPwd(Bundle bundle);

    void goToPolicy(Bundle bundle);

    String getEmail();

    void setEmail(String email);

    String getPassword();

    void setPassword(String password);

    EditText getEmailView();

    boolean isRememberPwdChecked();

    void enableLoginButton();

    void disableLoginButton();

    ChatManager getChatManager();
}
