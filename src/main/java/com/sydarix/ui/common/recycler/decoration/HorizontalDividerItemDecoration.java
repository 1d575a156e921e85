/*
 * Places a divider below each item view and reserves room for it. getDividerRect spans the
 * RecyclerView's width inside its padding and puts the divider after the view's bottom margin,
 * shifted by the view's translation so it moves with a translated item. applyOffsets reserves the
 * same divider size as a bottom inset, so the divider fits in the gap. The size comes from the
 * first non-null of the paint, size or drawable providers inherited from
 * FlexibleDividerDecoration.
 */
package com.sydarix.ui.common.recycler.decoration;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a divider below each item.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /**
     * Both offsets return zero, so the divider runs from padding-left to width minus
     * padding-right.
     */
    private HorizontalOffsetProvider provider = new HorizontalOffsetProvider() {
        @Override
        public int getStartOffset(int parent, RecyclerView recyclerView) {
            return 0;
        }

        @Override
        public int getEndOffset(int parent, RecyclerView recyclerView) {
            return 0;
        }
    };

    @Override
    protected Rect getDividerRect(int parent, RecyclerView child, View view) {
        Rect dividerRect = new Rect(0, 0, 0, 0);
        int translationX = (int) ViewCompat.getTranslationX(view);
        int translationY = (int) ViewCompat.getTranslationY(view);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        dividerRect.left = child.getPaddingLeft()
                + provider.getStartOffset(parent,child)
                // Include position translation (left or right)
                + translationX;
        dividerRect.right = child.getWidth() - child.getPaddingRight()
                - provider.getEndOffset(parent, child)
                // Include position translation (left or right)
                + translationX;
        int dividerSize = getDividerSize(parent, child);
        // A drawable divider gets a band dividerSize tall. Any other type gets a zero-height rect
        // on the band's middle line: with bottom 100, margin 4 and size 6, top and bottom are both
        // 100 + 4 + 3 = 107.
        if (dividerType == DividerType.DRAWABLE) {
            dividerRect.top = view.getBottom() + params.bottomMargin
                    // Include translation (top or bottom)
                    + translationY;
            dividerRect.bottom = dividerRect.top + dividerSize;
        } else {
            dividerRect.top = view.getBottom() + params.bottomMargin + (dividerSize / 2)
                    // Include translation (top or bottom)
                    + translationY;
            dividerRect.bottom = dividerRect.top;
        }

        return dividerRect;
    }


    @Override
    protected void applyOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the bottom inset is set, and it uses the same size as getDividerRect, so the rect
        // lies inside the gap reserved under the item.
        outRect.set(0, 0, 0, getDividerSize(position, parent));
    }

    /**
     * Checks providers in a fixed order: the paint's stroke width, truncated to int, then the
     * explicit size, then the drawable's intrinsic height. With none set it throws. A drawable
     * with no intrinsic height reports -1.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        int dividerSize;
        if (paintProvider != null) {
            dividerSize = (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            dividerSize = sizeProvider.getSize(position, parent);
        } else if (drawableProvider != null) {
            dividerSize = drawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return dividerSize;
    }

    /**
     * Supplies insets for the two ends of the divider. Its int argument is the value
     * getDividerRect passes as its first parameter.
     */
    public interface HorizontalOffsetProvider{
        int getStartOffset(int parent, RecyclerView recyclerView);
        int getEndOffset(int parent, RecyclerView recyclerView) ;

    }
}
