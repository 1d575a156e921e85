package com.sydarix.helper;

/**
 * Marks the span of a screen's life in which its system bar may be tinted: init() before the
 * screen is created, release() when it is destroyed. The tint itself is applied by the screen
 * (setSystemBarTintDrawable), so the helper holds no view and no state.
 */
public class SystemBarTintHelper {

    public void init() {
    }

    public void release() {
    }
}
