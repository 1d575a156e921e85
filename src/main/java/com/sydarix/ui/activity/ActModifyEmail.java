/*
 * Collects the current email, the new email and the password, and hands them to a presenter to
 * change the account email. Text watchers pass each edit of the new email and the password to the
 * presenter. The presenter turns the done button on or off through enableSubmit and disableSubmit.
 * Pressing done sends the raw field text to submitForm, and on success the presenter can open
 * ActModifyEmailResult through goToResult. The activity opts into the event bus, and two event
 * codes reset the form or hide the keyboard.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.RegisterView;
import com.sydarix.presenter.impl.ModifyEmailPresenter;
import com.sydarix.view.SettingsView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.common.listener.SimpleTextWatcher;

public class ActModifyEmail extends BaseActivity implements View.OnClickListener, SettingsView {

    /**
     * Created in initViewsAndEvents. Text watchers, the done button and bus events all call into
     * it.
     */
    RegisterView presenter;

    @BindView(R.id.container) ScrollView mTargetView;
    @BindView(R.id.et_current_email) EditText m_etCurrentEmail;
    @BindView(R.id.et_new_email) EditText m_etNewEmail;
    @BindView(R.id.et_pwd) EditText m_etPwd;
    @BindView(R.id.btn_done) Button m_btnDone;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_modify_email;
    }

    @Override
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new ModifyEmailPresenter(mContext, this);
        // After every edit, the whole new-email text goes to showErrorMessage, so feedback follows
        // each keystroke.
        m_etNewEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.showErrorMessage(m_etNewEmail.getText().toString());
            }
        });
        // Likewise, the whole password text goes to showHint after every change.
        m_etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.showHint(m_etPwd.getText().toString());
            }
        });
        m_btnDone.setOnClickListener(this);

        // startCountdown runs once as soon as the views and listeners are set up.
        presenter.startCountdown();
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Code 23 resets the form and code 24 hides the keyboard, both through the presenter.
        // Other codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 23:
                presenter.resetForm();
                break;
            case 24:
                presenter.hideKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void showCurrentEmail(String currentEmail) {
        m_etCurrentEmail.setText(currentEmail);
    }

    @Override
    public void disableSubmit() {
        // In the disabled state the button uses the alpha colour resource, and enableSubmit puts
        // back the solid colour. The background and the enabled flag always change together.
        m_btnDone.setBackgroundResource(R.color.colorMainBlueAlpha_40);
        m_btnDone.setEnabled(false);
    }

    @Override
    public void enableSubmit() {
        m_btnDone.setBackgroundResource(R.color.colorMainBlue);
        m_btnDone.setEnabled(true);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void goToResult(Bundle bundle) {
        // Opens ActModifyEmailResult and passes the bundle along to it.
        readyGo(ActModifyEmailResult.class, bundle);
    }

    @Override
    public void hideSoftInput() {
        KeyboardUtils.toggleKeyboard(mContext);
    }

    @Override
    public String getCurrentEmail() {
        // The getters trim surrounding whitespace, but onClick passes the fields' untrimmed text
        // to submitForm.
        return m_etCurrentEmail.getText().toString().trim();
    }

    @Override
    public String getNewEmail() {
        return m_etNewEmail.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return m_etPwd.getText().toString().trim();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // The three strings go in the order current email, new email, password.
                presenter.submitForm(m_etCurrentEmail.getText().toString(), m_etNewEmail.getText().toString(), m_etPwd.getText().toString());
                break;
            default:
                break;
        }
    }
}
