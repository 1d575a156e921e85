/*
 * Drives the splash screen. It fills the title, subtitle and code from a style provider, loads the
 * background and plays the enter animation. When the animation ends, it opens login if the app was
 * used before, or the guide otherwise. The animation listener is attached before
 * startSplashAnimation so that its end callback is received.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;

import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.model.impl.SplashStyleProvider;
import com.sydarix.callback2.ViewStyleProvider;
import com.sydarix.presenter.BaseView;
import com.sydarix.view.AnimatedView;

public class SplashPresenter implements BaseView {
    private Context context = null;
    private AnimatedView view = null;
    private ViewStyleProvider splashModel = null;

    /**
     * Rejects a null view, but accepts a null context even though start passes the context to the
     * style provider.
     */
    public SplashPresenter(Context ctx, AnimatedView view) {

        if (view == null) {
            throw new IllegalArgumentException(
                    "Constructor's parameters must not be Null");
        }

        context = ctx;
        this.view = view;
        splashModel = new SplashStyleProvider();

    }

    @Override
    public void start() {

        view.hideLoading4();

        view.showMessage(splashModel
                .getSubtitle(context), splashModel
                .getTitle(context), splashModel.getCode());

        view.adjustSplashSize();

        Animation animation = splashModel.getEnterAnimation(context);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first launch marks the app as used before opening the guide, so later
                // launches go straight to login.
                if (UserPrefs.getInstance().isUsed()) {
                    view.goToLogin();
                } else {
                    UserPrefs.getInstance().markUsed();
                    view.goToGuide((Bundle) null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        view.loadBackground(R.drawable.icon_splash_bg2, 0);
        view.startSplashAnimation(animation);

    }

}
