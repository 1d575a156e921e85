package com.sydarix.presenter;

import com.sydarix.ui.overlay.guide.GuideStep;

import java.io.File;

/**
 * Extends BaseView, so every implementor must also provide start().
 */
public interface HomeView extends BaseView {
    void onEventHomeGuide3Received(Object obj);
    void showHomeBanner();
    void showGuideOverlay(GuideStep step);
    void showAvatar(File bitmap);
    void showTitle(String title);
    void hideBanner();
    void refreshHome();
}
