/*
 * Blocks leftward drags while canLeftScroll is false: onInterceptTouchEvent and onTouchEvent both
 * ask isBlockedMove, which compares each move's X with lastX. A blocked move is kept from
 * ViewPager. lastX is set on each down, and on each move that onTouchEvent lets through, so a
 * finger that keeps drifting left stays blocked.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe towards the next page (finger moving left) can be turned off; swiping
 * back to earlier pages stays possible.
 */
public class SmartViewPager extends ViewPager {

    /**
     * When false, isBlockedMove rejects moves whose X is smaller than lastX; it starts true, so
     * the pager swipes both ways.
     */
    private boolean canLeftScroll = true;
    /**
     * X of the last down, or of the last move onTouchEvent let through; blocked moves leave it as
     * it is.
     */
    private float lastX;

    public SmartViewPager(Context context) {
        super(context);
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLeftScroll(boolean canLeftScroll) {
        this.canLeftScroll = canLeftScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        if (isBlockedMove(ev)) {
            // Not intercepting a blocked move leaves it to the child views, so no page drag starts
            // from it.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isBlockedMove(ev)) {
            // Consuming the move without passing it on keeps the page still. Example: lastX 300
            // and a move to 280 is dropped, and lastX stays 300.
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only moves that got past the check become the new reference point.
            lastX = ev.getX();
        }
        return super.onTouchEvent(ev);
    }

    private boolean isBlockedMove(MotionEvent ev) {
        return !canLeftScroll && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() < lastX;
    }
}
