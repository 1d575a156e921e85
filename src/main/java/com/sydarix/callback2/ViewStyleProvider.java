/*
 * Supplies an int code, plus a title, a subtitle and an entry Animation, each resolved against a
 * Context.
 */
package com.sydarix.callback2;

import android.content.Context;
import android.view.animation.Animation;

public interface ViewStyleProvider {

    int getCode();

    String getTitle(Context context);

    String getSubtitle(Context context);

    Animation getEnterAnimation(Context context);
}
