package com.sydarix.view;

import android.os.Bundle;
import android.view.animation.Animation;

/**
 * Does not extend BaseView. loadBackground takes the picture, then the default one.
 */
public interface AnimatedView {

    void goToGuide(Bundle bundle);

    void showMessage(String title, String msg, int code);

    void adjustSplashSize();

    void hideLoading4();

    void startSplashAnimation(Animation animation);

    void loadBackground(int resId, int resDefaultId);

    void goToLogin();
}
