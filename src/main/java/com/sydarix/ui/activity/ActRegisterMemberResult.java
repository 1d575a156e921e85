/*
 * Result screen for the member registration path. It shows the email passed in the extras and
 * offers one finish button. Pressing it posts event code 16 on the default EventBus, which
 * ActRegisterEnterLocation answers by finishing. This screen then closes itself 350 ms later. The
 * back key is overridden to do nothing.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class ActRegisterMemberResult extends BaseActivity{

    private String mEmail;

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.tv_email)
    TextView m_tvEmail;
    @BindView(R.id.btn_finish)
    Button m_btnFinish;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null if no string is stored under the key; setText then shows empty text.
        mEmail = extras.getString("EXTRA_KEY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_register_result_member;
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
        m_tvEmail.setText(mEmail);
        m_btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventCenter(16));
                // The 350 ms delay is posted on the container view, so finish runs later on the UI
                // thread, after the event has been posted.
                mContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },350);
            }
        });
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

    /**
     * Empty override without calling super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
