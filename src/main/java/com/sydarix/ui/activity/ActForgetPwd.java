/*
 * Shows a single email field and a done button, and hands the logic to a ResetPwdPresenter built
 * with this activity as both of its arguments. The activity calls the presenter's showLoading once
 * at setup, hideLoading on every form change and refreshView on each done tap. In turn it offers
 * input through getText2 and isValid, and UI effects through onClear, onSubmit, setHint and
 * restoreState.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.ViewStateView;
import com.sydarix.presenter.impl.ResetPwdPresenter;
import com.sydarix.view.TextInputView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.widgets.FormEditText;

public class ActForgetPwd extends BaseActivity implements View.OnClickListener, TextInputView, FormEditText.OnFormChangedListener {

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.tv_email)
    FormEditText m_etEmail;

    @BindView(R.id.btn_done)
    Button m_btnDone;

    ViewStateView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_forget_pwd;
    }

    @Override
    protected void initViewsAndEvents() {
        // Held through the ViewStateView type, so only that interface's methods are reached from
        // here.
        presenter = new ResetPwdPresenter(this, this);
        m_etEmail.setOnFormEditTextChangedListener(this);
        m_btnDone.setOnClickListener(this);
        // Called once at setup, before any text is typed; later changes only reach hideLoading
        // through onFormTextChanged.
        presenter.showLoading();
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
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
    public void onClear() {
        // Disables the button and swaps its background to a different color resource; onSubmit
        // reverses both, so the two must stay paired.
        m_btnDone.setEnabled(false);
        m_btnDone.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void onSubmit() {
        m_btnDone.setEnabled(true);
        m_btnDone.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public String getText2() {
        return m_etEmail.getText().toString().trim();
    }

    @Override
    public boolean isValid() {
        return m_etEmail.isValid();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The saved state is ignored; the activity closes 350 ms after this call, posted through
        // mContainer so it runs on the UI thread.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActForgetPwd.this.finish();
            }
        }, 350);
    }

    @Override
    public void setHint(String str) {
        showToast(str);
    }

    @Override
    public void onFormTextChanged() {
        presenter.hideLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // Only the done button is handled; other ids fall through with no effect.
                presenter.refreshView();
                break;
        }
    }
}
