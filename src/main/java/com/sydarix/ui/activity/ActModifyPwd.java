/*
 * A password change form. Every edit to the current, new and confirm fields sends that field's
 * text to a presenter. The presenter switches the done button through disableSubmit and
 * enableSubmit, and later reports success, shows a tip or opens the forgot-password screen. The
 * done button submits all three texts together, and the forgot link also goes through the
 * presenter. After a successful change the screen closes one second later.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.FormView;
import com.sydarix.presenter.impl.ModifyPasswordPresenterImpl;
import com.sydarix.view.ToggleView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.common.listener.SimpleTextWatcher;

public class ActModifyPwd
    extends BaseActivity
    implements ToggleView, View.OnClickListener {

    @BindView(R.id.container)
    ScrollView mTargetView;

    @BindView(R.id.tv_forgot_pwd)
    TextView m_tvForgotPwd;

    @BindView(R.id.et_current_pwd)
    EditText m_etCurrentPwd;

    @BindView(R.id.et_new_pwd)
    EditText m_etNewPwd;

    @BindView(R.id.et_confirm_pwd)
    EditText m_etConfirmPwd;

    @BindView(R.id.btn_done)
    Button m_btnDone;

    /**
     * Set in initViewsAndEvents, with this activity as the view it calls back into.
     */
    FormView mPresenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_modify_pwd;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mPresenter = new ModifyPasswordPresenterImpl(mContext, this);

        // Each watcher runs after every change to its field, including changes made in code, and
        // sends that field's full text to its own presenter method: showMessage, showHint or
        // showWarning.
        m_etCurrentPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.showMessage(m_etCurrentPwd.getText().toString());
            }
        });

        m_etNewPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.showHint(m_etNewPwd.getText().toString());
            }
        });

        m_etConfirmPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.showWarning(m_etConfirmPwd.getText().toString());
            }
        });

        m_btnDone.setOnClickListener(this);
        m_tvForgotPwd.setOnClickListener(this);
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
        return false;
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
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    protected void doEvent(EventCenter event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // The three texts are passed as typed, without trimming; only getNewPwd trims.
                mPresenter.submitForm(
                        m_etCurrentPwd.getText().toString(),
                        m_etNewPwd.getText().toString(),
                        m_etConfirmPwd.getText().toString());
                break;

            case R.id.tv_forgot_pwd:
                // The forgot link doesn't open ActForgetPwd itself; it calls the presenter's
                // showProgress.
                mPresenter.showProgress();
                break;
        }
    }

    @Override
    public void disableSubmit() {
        // The faded background and the disabled state always change together, and enableSubmit
        // restores both.
        m_btnDone.setBackgroundResource(R.color.colorMainBlueAlpha_40);
        m_btnDone.setEnabled(false);
    }

    @Override
    public void enableSubmit() {
        m_btnDone.setBackgroundResource(R.color.colorMainBlue);
        m_btnDone.setEnabled(true);
    }

    @Override
    public void onChangeSucceeded() {
        // Finishes 1000 ms later, posted through the scroll view's message queue.
        mTargetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void showChangeTip() {
        showToast(getString(R.string.modify_pwd_change_tip));
    }

    @Override
    public void navigateToForgetPwd() {
        // Opens ActForgetPwd with no extras.
        readyGo(ActForgetPwd.class, null);
    }

    @Override
    public String getNewPwd() {
        // Trimmed, so " abc " returns "abc", unlike the text passed to submitForm.
        return m_etNewPwd.getText().toString().trim();
    }
}
