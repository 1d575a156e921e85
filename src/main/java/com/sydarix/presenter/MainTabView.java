/*
 * Declares bottom-tab selection and listener setup, badge and unread-count display, search, guide
 * overlays and event receivers.
 */
package com.sydarix.presenter;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.widgets.BottomTabLayout;

/**
 * Extends BaseView, so start() is required as well.
 */
public interface MainTabView extends BaseView {
    void openSearch();
    void selectTab(int uri);

    void setTabListener(BottomTabLayout.Tab tabListener);
    void showGuideOverlay(GuideStep step);
    void onEventHomeGuide4Received(Object event);
    void updateUnreadCount(int unreadCount);
    void hideBadge();
    void showBadge();
    void resetTabs();
    void refreshTabs();
    /**
     * These onEvent methods take an untyped Object, so any event-specific data has to be cast out
     * by the implementor.
     */
    void onEventIMServerConnectError(Object event);
    void onEventReceiveMessageNotify(Object event);
    void onEventReceiveNewMessage(Object event);
    /**
     * Unlike the other onEvent methods here, this one receives its payload as a String code.
     */
    void onEventScanQRFinished(String responseCode);
}
