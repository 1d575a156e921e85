/*
 * Fills BaseActivity's hooks: it names the act_policy layout and, in initViewsAndEvents, wires the
 * close button and places a FrgWebView in the fl_policy container. The page URL goes through
 * ServerSettings.resolve before loading, so the host comes from the configured setting. Event
 * handling and the network callbacks are left empty.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.helper.ServerSettings;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.fragment.FrgWebView;

/**
 * The legal and privacy page, shown from the app's server in a FrgWebView. The close button
 * finishes the screen.
 */
public class ActPolicy extends BaseActivity implements View.OnClickListener {

    /**
     * Written with a fixed host that resolve rewrites before use, so pointing the page at another
     * server needs only the "sydarix.server" system property.
     */
    private static final String POLICY_URL = "http://203.0.113.10:9903/policy";

    @BindView(R.id.btn_close)
    Button m_btnClose;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_policy;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        m_btnClose.setOnClickListener(this);
        // replace swaps out any fragment already in fl_policy, so running this step again still
        // leaves one web view instead of stacking two; commit schedules the change rather than
        // applying it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_policy, FrgWebView.newInstance(ServerSettings.resolve(POLICY_URL)))
                .commit();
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
    public void onClick(View v) {
        // Only the close button is given this listener, so any click here finishes the screen.
        finish();
    }
}
