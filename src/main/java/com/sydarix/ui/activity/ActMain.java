/*
 * Hosts the bottom-tab home screen and hands tab, badge, guide and update decisions to a
 * MainPresenter, which calls back through the FragmentView methods. Event-bus codes arrive in
 * doEvent, and each one is sent to a single presenter method. Tab switching is two steps:
 * beginHideAllFragments opens a transaction hiding every fragment, then showFragment adds or
 * reveals one and commits. The activity puts itself in the data manager's mainActivity field when
 * views are set up and clears it in onDestroy. A one-shot layout listener hides badges after the
 * first layout, and onResume asks the presenter to show them.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.update.DownloadService;
import com.sydarix.R;
import com.sydarix.presenter.MainTabView;
import com.sydarix.presenter.impl.MainPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.dialog.SoftUpdateDialog;
import com.sydarix.ui.overlay.guide.GuideDialog;
import com.sydarix.ui.overlay.guideoverlay.GuideOverlay;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.FragmentView;
import com.sydarix.widgets.BottomTabLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 首页
 */
public class ActMain extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        FragmentView, BottomTabLayout.OnTabClickListener {
    /**
     * Created in initViewsAndEvents. doEvent, onResume and the other callbacks assume that has
     * already run.
     */
    MainTabView mainPresenter = null;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.tv_search)
    TextView m_tvSearch;
    @BindView(R.id.iv_menu)
    ImageView m_ivMenu;
    @BindView(R.id.bottom_tab_layout)
    BottomTabLayout mBottomTabLayout;
    /**
     * Holds the dialog returned by GuideOverlay.show so its click listener can dismiss it.
     */
    GuideDialog guideOverlay;
    /**
     * Static, so the time of the last back press is shared by every instance of this activity and
     * survives recreation.
     */
    private static long lastBackPressTime = 0L;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_home;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 8: {
                mainPresenter.resetTabs();
                break;
            }

            case 9: {
                mainPresenter.updateUnreadCount((int) eventCenter.getData());
                break;
            }

            case 21: {
                mainPresenter.onEventScanQRFinished((String) eventCenter.getData());
                break;
            }

            case 12: {
                // Event 12 selects the tab with index 3 through the presenter, not through the tab
                // layout directly.
                mainPresenter.selectTab(3);
                break;
            }

            case 29: {
                mainPresenter.onEventHomeGuide4Received(eventCenter.getData());
                break;
            }

            case 31: {
                mainPresenter.onEventReceiveNewMessage(eventCenter.getData());
                break;
            }

            case 32: {
                mainPresenter.onEventReceiveMessageNotify(eventCenter.getData());
                break;
            }

            case 33: {
                mainPresenter.onEventIMServerConnectError(eventCenter.getData());
                break;
            }

        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // Lets code holding the data manager reach this activity. onDestroy clears the reference
        // after the base teardown.
        app.getDataManager().mainActivity = this;
        mBottomTabLayout.setOnTabClickListener(this);
        m_tvSearch.setOnClickListener(this);
        // Removed again in onGlobalLayout, so it runs only on the first layout pass.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mainPresenter = new MainPresenter(getYooApplication(), this, this);

        mainPresenter.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mainPresenter.showBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getDataManager().mainActivity = null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        mainPresenter.refreshTabs();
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
    public void selectDefaultTab() {
        mBottomTabLayout.selectDefaultTab();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = true;
        // The menu key is consumed and ignored; isKeyDown stays true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // 监听菜单键按下
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 监听返回键按下
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(getString(R.string.double_click_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                getYooApplication().exitApp();
            }
        } else {
            // Only keys other than menu and back reach the default handling.
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public void onTabSelected(BottomTabLayout.Tab tab) {
        mainPresenter.setTabListener(tab);
    }

    @Override
    public void showFragment(Fragment fragment, boolean first, FragmentTransaction fragmentTransaction) {
        // A fragment is added to the container only the first time. After that it is just shown,
        // since the transaction from beginHideAllFragments has hidden it.
        if (first) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        // commitAllowingStateLoss avoids the exception a normal commit throws after the activity
        // state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public FragmentTransaction beginHideAllFragments() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments() may return null or contain null entries, so both are skipped.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    mFragmentTransaction.hide(fragment);
                }
            }
        }
        return mFragmentTransaction;
    }

    @Override
    public void goToSearch() {
        readyGo(ActSearchProductOrCompany.class);
    }

    @Override
    public void showUnreadBadge(int index) {
        mBottomTabLayout.showBadge(index);
    }

    @Override
    public void hideUnreadBadge(int index) {
        mBottomTabLayout.hideBadge(index);
    }

    @Override
    public void showUpdateDialog(String curVersion, String newVersion, String mContent, final String url) {
        final SoftUpdateDialog updateDialog=new SoftUpdateDialog(mContext).build();
        updateDialog.setCurrentVersion(curVersion);
        updateDialog.setLatestVersion(newVersion);
        updateDialog.setContent(mContent);
        // The URL goes to DownloadService as the "url" extra when the user confirms; the dialog
        // itself downloads nothing.
        updateDialog.setUpdateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url",url);
                startService(intent);
            }
        });
        updateDialog.show();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showGuideOverlay(View anchor, final GuideStep guideStep) {
        guideOverlay = GuideOverlay.show(this, anchor, guideStep, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip and start only dismiss. Next dismisses and asks the presenter to continue
                // from the current step, which may show another overlay.
                switch (v.getId()) {
                    case R.id.tv_skip:
                        guideOverlay.dismiss();
                        break;

                    case R.id.tv_start:
                        guideOverlay.dismiss();
                        break;

                    case R.id.tv_next:
                        guideOverlay.dismiss();
                        mainPresenter.showGuideOverlay(guideStep);
                        break;
                }
            }
        });
    }

    @Override
    public View getTabView(int index) {
        return mBottomTabLayout.getTabView(index);
    }

    @Override
    public View getSearchView() {
        return m_tvSearch;
    }

    @Override
    public View getMenuView() {
        return m_ivMenu;
    }

    @Override
    public void postEvent(int eventCode, Object data) {
        // Wraps the code and data in an EventCenter and posts it on the default EventBus.
        EventBus.getDefault().post(new EventCenter<>(eventCode, data));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                mainPresenter.openSearch();
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps hideBadge from running again on later layout passes.
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mainPresenter.hideBadge();
    }

}
