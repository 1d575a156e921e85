package com.sydarix.view;

import android.os.Bundle;
import android.view.animation.Animation;

/**
 * Does not extend BaseView. setAnimRes takes the enter animation, then the exit one.
 */
public interface AnimatedView {

    void restoreState(Bundle savedInstanceState);

    void showAnimatedText(String text, String urlOrPackage, int duration);

    void refreshView();

    void clearView();

    void startAnimation(Animation anim);

    void setAnimRes(int enterAnim,int exitAnim);

    void hideView();
}
