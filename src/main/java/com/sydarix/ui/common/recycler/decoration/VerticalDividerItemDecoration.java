/*
 * Places a divider to the right of each item view and reserves room for it. getDividerRect spans
 * the RecyclerView's height inside its top and bottom padding and puts the divider after the
 * view's right margin, shifted by the view's translation so it follows a translated item.
 * applyOffsets reserves the same divider size as a right inset. The size comes from the first
 * non-null of the paint, size or drawable providers inherited from FlexibleDividerDecoration,
 * using the drawable's width.
 */
package com.sydarix.ui.common.recycler.decoration;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a divider to the right of each item.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    /**
     * Both offsets return zero, so the divider runs from padding-top to height minus
     * padding-bottom.
     */
    private VerticalOffsetProvider provider = new VerticalOffsetProvider() {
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
        // configure the bounding box of the divider
        dividerRect.top = child.getPaddingTop()
                + provider.getStartOffset(parent,child)
                // Include translation (top or bottom)
                + translationY;
        dividerRect.bottom = child.getHeight() - child.getPaddingBottom()
                - provider.getEndOffset(parent, child)
                // Include translation (top or bottom)
                + translationY;
        int dividerSize = getDividerSize(parent, child);
        // A drawable divider gets a band dividerSize wide. Any other type gets a zero-width rect
        // on the band's middle line: with right 200, margin 0 and size 4, left and right are both
        // 200 + 0 + 2 = 202.
        if (dividerType == DividerType.DRAWABLE) {
            dividerRect.left = view.getRight() + params.rightMargin
                    // Include position translation (left or right)
                    + translationX;
            dividerRect.right = dividerRect.left + dividerSize;
        } else {
            dividerRect.left = view.getRight() + params.rightMargin + (dividerSize / 2)
                    // Include position translation (left or right)
                    + translationX;
            dividerRect.right = dividerRect.left;
        }

        return dividerRect;
    }


    @Override
    protected void applyOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the right inset is set, and it uses the same size as getDividerRect, so the divider
        // lies inside the gap to the item's right.
        outRect.set(0, 0, getDividerSize(position, parent), 0);
    }

    /**
     * Same order as the horizontal decoration: paint stroke width, truncated, then explicit size,
     * then the drawable's intrinsic width, which is -1 when the drawable has none. With no
     * provider it throws.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        int dividerSize;
        if (paintProvider != null) {
            dividerSize = (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            dividerSize = sizeProvider.getSize(position, parent);
        } else if (drawableProvider != null) {
            dividerSize = drawableProvider.getDrawable(position, parent).getIntrinsicWidth();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return dividerSize;
    }

    /**
     * Supplies insets at the top and bottom ends of the divider. Its int argument is the first
     * parameter of getDividerRect.
     */
    public interface VerticalOffsetProvider{
        int getStartOffset(int parent, RecyclerView recyclerView);
        int getEndOffset(int parent, RecyclerView recyclerView) ;

    }
}
