/*
 * Turns ScrollView's onScrollChanged into three callbacks on one listener: every change, each
 * downward change that leaves the bottom of the first child in view, and an end signal. The end
 * signal is a Runnable that is reposted 100 ms ahead on every change, so it runs only after the
 * changes have stopped for that long.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change, reaching the bottom of its content, and the end
 * of a scroll (no further change for a short while).
 */
public class XScrollView extends ScrollView {

    /**
     * Milliseconds without a scroll change before onScrollEnd runs.
     */
    private static final long SCROLL_END_DELAY = 100;

    private OnScrollListener listener;
    /**
     * A single instance, so that removeCallbacks finds and cancels the post still pending.
     */
    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onScrollEnd();
            }
        }
    };

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrolledToBottom() {
        if (getChildCount() == 0) {
            // With no content, the view counts as already at the bottom.
            return true;
        }
        View content = getChildAt(0);
        // Example: scrollY 900 + height 600 - bottom padding 0 = 1500, which is at least a child
        // bottom of 1500, so the view is at the bottom.
        return getScrollY() + getHeight() - getPaddingBottom() >= content.getBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            // Without a listener, no end check is posted either.
            return;
        }
        listener.onScrollChanged(l, t, oldl, oldt);
        // Only while the offset grows; every further downward change that still ends at the bottom
        // reports it again.
        if (t > oldt && isScrolledToBottom()) {
            listener.onReachBottom();
        }
        // Removing the pending check before reposting restarts the wait, so a stream of changes
        // yields one onScrollEnd.
        removeCallbacks(scrollEndCheck);
        postDelayed(scrollEndCheck, SCROLL_END_DELAY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onReachBottom();

        void onScrollEnd();
    }
}
