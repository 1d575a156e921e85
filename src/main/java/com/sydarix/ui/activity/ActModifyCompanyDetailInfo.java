/*
 * Screen for company detail fields that shows act_modify_company_info, the same layout
 * ActModifyCompanyInfo uses. It binds four text fields and a done button by view id and sets only
 * the base-class hooks. Those hooks turn on system-bar tinting and translucency and keep it off
 * the event bus.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.view.EmptyView;
import com.sydarix.ui.activity.base.BaseActivity;

// FIXME:This page is deprecated.
@Deprecated
public class ActModifyCompanyDetailInfo extends BaseActivity implements View.OnClickListener,EmptyView {

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.et_about_us)
    EditText m_etAboutUs;

    @BindView(R.id.et_year)
    EditText m_etYear;

    @BindView(R.id.et_size)
    EditText m_etSize;

    @BindView(R.id.et_type)
    EditText m_etType;

    /**
     * The button with id btn_done is held in a field named m_btnSave.
     */
    @BindView(R.id.btn_done)
    Button m_btnSave;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_modify_company_info;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        // The root ViewGroup is handed to the base class as the loading target view.
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        m_btnSave.setOnClickListener(this);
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
        // It does not register on the event bus, so doEvent is never given events.
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
