package com.sydarix.helper;

/**
 * Marks the span of a screen's life in which its system bar may be tinted: init() before the
 * screen is created, release() when it is destroyed. The tint itself is applied by the screen
 * (setSystemBarTintDrawable), so the helper holds no view.
 */
public class SystemBarTintHelper {

    private boolean active;

    public void init() {
        active = true;
    }

    public void release() {
        active = false;
    }
}
