/*
 * Shows the sign-in form and passes every user action and event-bus result to a LoginContract
 * presenter, which calls back through the SearchView methods. Field edits call onNameChanged or
 * onPasswordChanged, and the presenter turns the login button on or off. The buttons and links
 * call login, onRegister, onForgotPassword and onPolicy. Event code 8 records success and calls
 * onLoginComplete, while codes 9 and 33 pass an integer error code on. The loginSucceeded flag
 * decides whether finish() also shuts down the app.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.chat.ChatManager;
import com.sydarix.presenter.LoginContract;
import com.sydarix.presenter.impl.LoginPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.view.SearchView;
import com.sydarix.widgets.ClearEditText;

/**
 * 登录
 */
public class ActLogin extends BaseActivity implements View.OnClickListener, SearchView {
    @BindView(R.id.et_email)
    ClearEditText m_etEmail;
    @BindView(R.id.et_password)
    ClearEditText m_etPassword;
    @BindView(R.id.btn_login)
    Button m_btnLogin;
    @BindView(R.id.btn_register)
    Button m_btnRegister;
    @BindView(R.id.ckb_remember_pwd)
    CheckBox m_ckbRememberPwd;
    @BindView(R.id.tv_tip)
    TextView m_tvTip;
    @BindView(R.id.tv_forget_pwd)
    TextView m_tvForgetPwd;

    private LoginContract loginPresenter;
    /**
     * Set only by event 8. When still false, finish() also calls exitApp.
     */
    private boolean loginSucceeded;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_login;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 8: {
                loginSucceeded = true;
                loginPresenter.onLoginComplete();
                break;
            }

            case 9:

            case 33: {
                // Codes 9 and 33 share this branch. The payload must be an Integer, because the
                // cast unboxes it and any other type throws.
                loginPresenter.onErrorCode((int) eventCenter.getData());
                break;
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return ButterKnife.findById(this, R.id.root);
    }

    @Override
    protected void initViewsAndEvents() {
        m_tvTip.setOnClickListener(this);
        m_btnLogin.setOnClickListener(this);
        m_btnRegister.setOnClickListener(this);
        m_tvForgetPwd.setOnClickListener(this);
        // The listeners call loginPresenter only when they fire, so attaching them before the
        // presenter is assigned is fine as long as no edit arrives in between.
        m_etEmail.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextEdited(View v, String text) {
                loginPresenter.onNameChanged();
            }
        });
        m_etPassword.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextEdited(View v, String text) {
                loginPresenter.onPasswordChanged();
            }
        });
        // Assigned before initialized() so that callbacks fired while it runs, such as text
        // listeners triggered by setEmail or setPassword, find a non-null presenter.
        loginPresenter = new LoginPresenter(this, this);
        loginPresenter.initialized();

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void goToMain(String action) {
        // The action argument is not used. Any call opens ActMain through readyGoThenKill.
        readyGoThenKill(ActMain.class);
    }

    @Override
    public void goToRegisterTrans() {
        readyGo(ActRegisterTrans.class);
    }

    @Override
    public void goToForgetPwd(Bundle mBundle) {
        readyGo(ActForgetPwd.class, mBundle);
    }

    @Override
    public String getEmail() {
        // Both getters trim, so surrounding spaces never reach the presenter; the stored field
        // text keeps them.
        return m_etEmail.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return m_etPassword.getText().toString().trim();
    }

    @Override
    public EditText getEmailView() {
        return m_etEmail;
    }

    @Override
    public void disableLoginButton() {
        // The faded orange background marks the disabled state; enableLoginButton restores full
        // orange and re-enables.
        m_btnLogin.setBackgroundResource(R.color.colorOrangeAlpha_40);
        m_btnLogin.setEnabled(false);
    }

    @Override
    public void enableLoginButton() {
        m_btnLogin.setBackgroundResource(R.color.colorOrange);
        m_btnLogin.setEnabled(true);
    }

    @Override
    public ChatManager getChatManager() {
        return app.getDataManager();
    }

    @Override
    public void goToPolicy(Bundle mBundle) {
        readyGo(ActPolicy.class);
    }

    @Override
    public boolean isRememberPwdChecked() {
        return m_ckbRememberPwd.isChecked();
    }

    @Override
    public void setEmail(String email) {
        m_etEmail.setText(email);
    }

    @Override
    public void setPassword(String password) {
        m_etPassword.setText(password);
    }

    @Override
    public void showToast2(String text) {
        // Stores the HUD in progressHud so that hideLoading can dismiss it later.
        // setCancellable(true) also lets the user dismiss it.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(text)
                .setCancellable(true)
                .show();
    }

    @Override
    public void showDialog(String text) {
        // showDialog and showLoading both just show a toast with the text. Neither touches
        // progressHud.
        showToast(text);
    }

    @Override
    public void showLoading(String text) {
        showToast(text);
    }

    @Override
    public void hideLoading() {
        // Expects showToast2 to have created progressHud first.
        progressHud.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to a previous screen.
        app.exitApp();
    }

    @Override
    public void finish() {
        // The base finish runs first; the app exit follows only when login has not succeeded, so
        // leaving after event 8 keeps the app running.
        super.finish();
        if (!loginSucceeded) {
            app.exitApp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tip:
                loginPresenter.onPolicy();
                break;
            case R.id.btn_login:
                //登录
                loginPresenter.login();
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                loginPresenter.onForgotPassword();
                break;
            case R.id.btn_register:
                loginPresenter.onRegister();
                break;
        }
    }
}
