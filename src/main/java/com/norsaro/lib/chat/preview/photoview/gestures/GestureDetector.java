/*
 * Declares a touch-gesture detector that consumes MotionEvents, reports whether scaling is in
 * progress, and takes a listener.
 */
package com.norsaro.lib.chat.preview.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势检测器
 *
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
