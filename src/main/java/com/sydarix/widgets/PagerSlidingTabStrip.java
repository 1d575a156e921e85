package com.sydarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrolling tab strip over a pager. A pager adapter that implements IconTitleProvider gives each
 * tab its icon and title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IconTitleProvider {
        int getPageIconResId(int position);

        int getPageTitleResId(int position);
    }
}
