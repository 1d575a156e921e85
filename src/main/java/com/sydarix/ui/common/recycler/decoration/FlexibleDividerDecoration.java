/*
 * onDraw walks the children attached to the RecyclerView and skips any without an adapter
 * position. For each of the rest it asks the subclass for a rect and draws in it. dividerType
 * decides which provider is read: DRAWABLE sizes the provider's drawable to the rect, and PAINT
 * draws a line across it. getItemOffsets passes straight through to applyOffsets, so the space
 * reserved there and the rect drawn in onDraw must agree.
 */
package com.sydarix.ui.common.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the divider decorations: a subclass places each item's divider (getDividerRect) and
 * reserves its space (applyOffsets); this class draws it, from a drawable or as a paint line.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE, PAINT
    }

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    /**
     * The default is DRAWABLE, so drawableProvider must be set before drawing unless a subclass
     * switches to PAINT; the provider for the other type is never read.
     */
    protected DividerType dividerType = DividerType.DRAWABLE;
    protected PaintProvider paintProvider;
    protected SizeProvider sizeProvider;
    protected DrawableProvider drawableProvider;

    /**
     * Called only from onDraw, for an attached child with a valid position; the rect is in the
     * canvas's coordinates.
     */
    protected abstract Rect getDividerRect(int position, RecyclerView parent, View child);

    protected abstract void applyOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are visited, so items scrolled off screen cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed or not yet bound report NO_POSITION and get no divider.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = getDividerRect(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.getDrawable(position, parent);
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                // The line runs from the rect's top-left corner to its bottom-right corner, so a
                // flat divider needs top equal to bottom: (0, 100, 300, 100) draws a horizontal
                // line at y 100, while a taller rect gives a diagonal.
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom,
                        paintProvider.getPaint(position, parent));
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Unlike onDraw, this does not filter out NO_POSITION (-1), so applyOffsets must handle
        // -1.
        applyOffsets(outRect, parent.getChildAdapterPosition(view), parent);
    }
}
