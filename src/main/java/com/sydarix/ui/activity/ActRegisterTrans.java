/*
 * Both images share one click handler. The clicked view's id sets the flag, and readyGo opens
 * ActRegisterVerify with it. The screen is not finished when it opens the form. It subscribes to
 * the event bus instead, so doEvent can close it when registration ends.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.ui.activity.base.BaseActivity;

/**
 * First step of registration: the user picks buyer or supplier, and the registration form opens
 * with the "EXTRA_KEY" flag true for a buyer and false for a supplier.
 */
public class ActRegisterTrans extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_buyer)
    ImageView m_ivBuyer;
    @BindView(R.id.iv_supplier)
    ImageView m_ivSupplier;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_register_trans;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // The result screens post 16 when registration is over; the whole flow closes with it.
        switch (eventCenter.getEventCode()) {
            // Any other event code is ignored.
            case 16:
                finish();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        m_ivBuyer.setOnClickListener(this);
        m_ivSupplier.setOnClickListener(this);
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
        // doEvent's close-on-16 depends on this returning true.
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
        Bundle bundle = new Bundle();
        // Only iv_buyer gives true; tapping iv_supplier, or any other view given this listener,
        // puts EXTRA_KEY false.
        bundle.putBoolean("EXTRA_KEY", v.getId() == R.id.iv_buyer);
        // Nothing here finishes this screen; it is closed by code 16 in doEvent.
        readyGo(ActRegisterVerify.class, bundle);
    }
}
