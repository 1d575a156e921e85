package com.sydarix.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Tabs are addressed by index in selectTab, setTabTitle, setTabBadge and setTabEnabled, but by
 * type in showTab, removeTab and hideTab.
 */
public interface TabbedView extends BaseView {

    void initTabs();

    void reloadTabs();

    void setTabs(List<String> titles, List<Fragment> fragments);

    void showTab(int type, Object data);

    void selectTab(int index);

    void hideTabs();

    void clearTabs();

    void removeTab(int type);

    View getTabContainer();

    void setTabTitle(String title, int index);

    void setHeaderText(String value);

    void setFooterText(String value);

    void setTabBadge(int index);

    void setTabIcon(int resId);

    void setTabEnabled(int index, boolean enabled);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setBadgeCount(int count);

    String getCurrentTitle();

    void lockTabs();

    void unlockTabs();

    void onTabSelected();

    void onTabReselected();

    void onBackPressed();

    void showToolbar();

    void hideToolbar();

    void hideTab(int type);

    void refreshTabs();

    void showGuide(View v, GuideStep guideStep);

    void restoreState(Bundle savedInstanceState);
}
