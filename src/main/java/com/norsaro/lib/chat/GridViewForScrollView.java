/*
 * A GridView that lays out every item at full height instead of scrolling, so it can sit inside a
 * ScrollView.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 让GridView完整显示在ScrollView里面，不可以滚动的，直接显示所有的子控件
 */
public class GridViewForScrollView extends GridView {

    /**
     * 构造器
     * @param context 上下文
     */
    public GridViewForScrollView(Context context) {
        super(context);
    }

    /**
     * 构造器
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyle 缺省风格
     */
    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造器
     * @param context 上下文
     * @param attrs 属性集
     */
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are consumed here so the grid ignores drags, while down and up events still
        // pass through to the grid.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure to its full content height; the
        // shift keeps that size within the 30 bits a MeasureSpec leaves for size.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                 MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

}
