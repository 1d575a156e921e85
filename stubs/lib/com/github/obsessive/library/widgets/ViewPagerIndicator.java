// Stand-in for the unpublished com.github.obsessive.library (not served by any registry),
// written from the project's callers: a row of tab titles that follows a ViewPager and turns it.
package com.github.obsessive.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#757575");
    private static final int COLOR_SELECTED = Color.parseColor("#1565C0");

    private int visibleTabCount = 4;
    private ViewPager viewPager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setVisibleTabCount(int count) {
        visibleTabCount = count;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        if (null == titles) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != viewPager) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, tabParams());
        }
    }

    public void setViewPager(ViewPager pager, int pos) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        pager.setCurrentItem(pos);
        highlight(pos);
    }

    private LayoutParams tabParams() {
        return new LayoutParams(getResources().getDisplayMetrics().widthPixels / Math.max(1, visibleTabCount),
                LayoutParams.MATCH_PARENT);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
