/*
 * The header setters and show/hide pairs let the presenter switch parts on and off. getContactView
 * supplies an anchor for showGuideOverlay.
 */
package com.sydarix.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company detail screen: header with logo, name, location and reputation, like/contact/modify
 * actions, and the pager of company tabs.
 */
public interface TabbedView extends BaseView {

    /**
     * Titles and fragments come as two separate lists.
     */
    void showTabs(List<String> titles, List<Fragment> fragmentList);

    void setVisibleTabCount(int count);

    void loadLogo(String url, int place_holder);

    void setCompanyName(String companyName);

    void setReputation(int reputation);

    void setLocation(String name);

    void setContactsLikes(String contactsLikes);

    void showContainer();

    void showEmptyHint();

    void hideRefresh();

    void showCompanyHeader();

    void hideCompanyHeader();

    void showCompanyHeaderMenu();

    void showLikeAndContact();

    void showInputDialog();

    void showMessage(String message);

    void hideModifyButton();

    /**
     * Takes an int type instead of plain show, unlike hideModifyButton.
     */
    void showModifyButton(int type);

    void goToModifyLogo(Bundle bundle);

    void hideReputation();

    void showReputation();

    void refreshData();

    void setCurrentTab(int index);

    void showGuideOverlay(View view, GuideStep step);

    View getContactView();

    void postEvent(int event, Object data);

    void setLikeDrawable(int drawable);

    /**
     * Sets the icon and the liked state together, while setLikeDrawable sets only the icon.
     */
    void setLikeState(int drawableRes, boolean liked);

    void setContactDrawable(int drawableRes);

    String getCompanyId();
}
