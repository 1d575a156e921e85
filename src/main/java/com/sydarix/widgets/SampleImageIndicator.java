/*
 * Builds one ImageView dot per page and keeps the highlighted dot in step with a pager.
 * setupWithPager creates the dots and registers a page listener. select repaints every dot from
 * the two drawables in dotRes.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page dots under a pager: the dot of the current page shows the focused drawable, the
 * others the normal one.
 */
public class SampleImageIndicator extends LinearLayout {

    private int[] dotRes;

    public SampleImageIndicator(Context context) {
        this(context, null);
    }

    public SampleImageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * dotRes holds the normal drawable first, then the focused one.
     */
    public void setupWithPager(int count, ViewPager pager, int[] dotRes) {
        this.dotRes = dotRes;
        // Removes earlier dots so a repeated call replaces the row instead of appending to it.
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since onPageSelected only fires on later
        // changes; a position outside 0 to count-1 leaves every dot normal.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // Every child gets dotRes[0] except the one at position, which gets dotRes[1], so dotRes
        // needs at least two entries.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? dotRes[1] : dotRes[0]);
        }
    }
}
