package com.sydarix.model.impl;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.sydarix.R;
import com.sydarix.common.utils.AppUtils;
import com.sydarix.callback2.ViewStyleProvider;

/**
 * What the splash screen shows: the app name, its version and the logo's entrance, which lasts
 * getCode() milliseconds; the screen moves on when it ends.
 */
public class SplashStyleProvider implements ViewStyleProvider {

    private static final int DURATION = 1500;

    @Override
    public int getCode() {
        return DURATION;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    public String getSubtitle(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * The logo fades in while growing from 60% to full size about its centre.
     */
    @Override
    public Animation getEnterAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        return set;
    }
}
