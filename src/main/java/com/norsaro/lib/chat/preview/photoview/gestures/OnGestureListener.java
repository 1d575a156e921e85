/*
 * Receives from a gesture detector the drag offsets, the fling start point and velocity, and the
 * scale factor with its focal point.
 */
package com.norsaro.lib.chat.preview.photoview.gestures;

/**
 * 手势监听
 *
 */
public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
