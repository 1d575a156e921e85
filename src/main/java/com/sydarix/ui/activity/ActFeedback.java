/*
 * Collects free text and sends it through a MessageView2 presenter. The activity also acts as the
 * presenter's LoadingView. Every edit forwards the full text through showNotice, and the submit
 * button forwards it through showMessage. The presenter replies through the view methods: it can
 * toggle the submit button, show toasts, raise or dismiss a spinner HUD, or close the screen after
 * a one-second delay.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.presenter.MessageView2;
import com.sydarix.presenter.impl.FeedbackPresenter;
import com.sydarix.view.LoadingView;
import com.sydarix.ui.activity.base.BaseActivity;

public class ActFeedback extends BaseActivity implements TextWatcher, View.OnClickListener, LoadingView {
    @BindView(R.id.container)
    ScrollView mTargetView;

    @BindView(R.id.et_text)    EditText m_etText;
    @BindView(R.id.btn_submit)    Button m_btnSubmit;

    /**
     * Built in initViewsAndEvents. Text and click callbacks are registered only after it exists,
     * so they never see it null.
     */
    MessageView2 presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_feedback;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new FeedbackPresenter(mContext, this);
        m_etText.addTextChangedListener(this);
        m_btnSubmit.setOnClickListener(this);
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
    protected boolean shouldDisplayHomeAsUp() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each change and sends the whole current text, not the change, e.g. typing "hi"
     * sends "h" and then "hi".
     */
    @Override
    public void afterTextChanged(Editable s) {
        presenter.showNotice(m_etText.getText().toString());
    }

    /**
     * The two loading methods are a pair: one dims and disables submit, the other restores its
     * colour and enables it.
     */
    @Override
    public void showLoadingView() {
        m_btnSubmit.setBackgroundResource(R.color.colorMainBlueAlpha_40);
        m_btnSubmit.setEnabled(false);
    }

    @Override
    public void hideLoadingView() {
        m_btnSubmit.setBackgroundResource(R.color.colorMainBlue);
        m_btnSubmit.setEnabled(true);
    }

    /**
     * Closes the screen 1000 ms later. The delay is posted on the scroll view's handler, so any
     * toast shown just before stays visible briefly.
     */
    @Override
    public void showEmptyView() {
        mTargetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Shows the string resource feedback_success as a toast.
     */
    @Override
    public void showErrorView() {
        showToast(getString(R.string.feedback_success));
    }

    /**
     * Sends the untrimmed text, so whitespace-only input reaches the presenter as is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                presenter.showMessage(m_etText.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * The HUD can be cancelled by the user and is stored in progressHud. A second call replaces
     * the reference, and only the latest stored HUD is dismissed later.
     */
    @Override
    public void showToast2(String text) {
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(text)
                .setCancellable(true)
                .show();
    }

    /**
     * showDialog and showLoading both show the text as a plain toast, not a dialog or spinner.
     */
    @Override
    public void showDialog(String text) {
        showToast(text);
    }

    @Override
    public void showLoading(String text) {
        showToast(text);
    }

    /**
     * Dismisses the HUD that showToast2 last stored in progressHud.
     */
    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }
}
