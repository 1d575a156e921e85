package com.sydarix.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

/**
 * beginHideAllFragments returns a FragmentTransaction that showFragment takes back, so callers can
 * open a transaction here and pass it to the commit.
 */
public interface FragmentView extends BaseView {

    void selectDefaultTab();

    void goToSearch();

    void showUnreadBadge(int index);

    FragmentTransaction beginHideAllFragments();

    void showFragment(Fragment fragment, boolean first, FragmentTransaction fragmentTransaction);

    void postEvent(int eventCode, Object data);

    void showGuideOverlay(View anchor, GuideStep guideStep);

    void showUpdateDialog(String curVersion, String newVersion, String content, String url);

    void hideUnreadBadge(int index);

    View getTabView(int index);

    View getMenuView();

    View getSearchView();

    void showMessage(String message);
}
