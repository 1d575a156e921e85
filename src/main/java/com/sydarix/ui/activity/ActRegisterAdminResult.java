/*
 * Result screen that shows the email passed in as the "EXTRA_KEY" extra and offers a finish
 * button. Pressing the button posts event code 16 on the default EventBus and closes the activity
 * 350 ms later. Back navigation does nothing, so the button is the only way out. The activity only
 * posts events and does not subscribe, so doEvent is empty and isBindEventBusHere returns false.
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

public class ActRegisterAdminResult extends BaseActivity
{
	@BindView(R.id.container)
    ViewGroup  mContainer;

	@BindView(R.id.tv_email)
	TextView   m_tvEmail;

	@BindView(R.id.btn_finish)
	Button     m_btnFinish;

	/**
	 * Null if the extra was missing, in which case setText shows empty text.
	 */
	private String email;

	@Override
	protected boolean shouldTintSystemBar()
	{
		return true;
	}

	@Override
	protected void getBundleExtras(Bundle extras)
	{
		email = extras.getString("EXTRA_KEY");
	}

	@Override
	protected int getContentViewLayoutID()
	{
		return R.layout.act_register_result_admin;
	}

	@Override
	protected void doEvent(EventCenter eventCenter)
	{

	}

	@Override
	protected View getLoadingTargetView()
	{
		return null;
	}

	@Override
	protected void initViewsAndEvents()
	{
		m_tvEmail.setText(email);
		m_btnFinish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Posted before finish, so subscribers receive code 16 while this screen is still
				// open.
				EventBus.getDefault().post(new EventCenter(16));
				// mContainer is used only for its message queue; finish runs 350 ms after the
				// post, on the UI thread.
				mContainer.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						finish();
					}
				}, 350);
			}
		});
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type)
	{

	}

	@Override
	protected void onNetworkDisConnected()
	{

	}

	// Back navigation is disabled; the screen is left through the finish button.
	@Override
	public void onBackPressed() {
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
}
