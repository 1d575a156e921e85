/*
 * Shows the outcome of an email change, with the former and the new address. Both come from intent
 * extras and are shown once the presenter runs showContent. The cancel text and the bottom
 * container each call into the presenter. The presenter can close the screen through closeView or
 * send events on the default EventBus through postEvent. ActModifyEmail opts into that bus and
 * handles codes 23 and 24, so this screen can act on the form screen it came from.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.ContentStateView;
import com.sydarix.presenter.impl.ModifyEmailPresenterImpl;
import com.sydarix.view.EditView;
import com.sydarix.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class ActModifyEmailResult extends BaseActivity implements View.OnClickListener, EditView {

    ContentStateView presenter;

    @BindView(R.id.tv_former_email) TextView m_tvFormerEmail;
    @BindView(R.id.tv_new_email) TextView m_tvNewEmail;
    @BindView(R.id.tv_cancel) TextView m_tvCancel;
    @BindView(R.id.bottom_container) LinearLayout mBottomContainer;


    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_modify_email_result;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null, so this screen gives the base class no view to use as its loading target.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The activity is passed both as the context and as the view. showContent runs only after
        // the views are bound.
        presenter = new ModifyEmailPresenterImpl(this, this);
        m_tvCancel.setOnClickListener(this);
        mBottomContainer.setOnClickListener(this);

        presenter.showContent();
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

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
    public void onClick(View v) {
        // Tapping tv_cancel calls showError, and tapping the bottom container calls showEmpty.
        switch (v.getId()) {
            case R.id.tv_cancel:
                presenter.showError();
                break;
            case R.id.bottom_container:
                presenter.showEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showFormerEmail(String formerEmail) {
        m_tvFormerEmail.setText(formerEmail);
    }

    @Override
    public void showNewEmail(String newEmail) {
        m_tvNewEmail.setText(newEmail);
    }

    @Override
    public String getFormerEmail() {
        // Returns null when the intent has no EXTRA_KEY string. getNewEmail reads EXTRA_KEY2 the
        // same way.
        return getIntent().getStringExtra("EXTRA_KEY");
    }

    @Override
    public String getNewEmail() {
        return getIntent().getStringExtra("EXTRA_KEY2");
    }

    @Override
    public void postEvent(int eventCode, Object data) {
        // Wraps the code and data in an EventCenter and posts it on the default EventBus, where
        // registered screens such as ActModifyEmail get it in doEvent.
        EventBus.getDefault().post(new EventCenter<>(eventCode, data));
    }

}
