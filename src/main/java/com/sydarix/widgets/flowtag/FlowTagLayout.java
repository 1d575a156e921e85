/*
 * Builds its children from the adapter on setAdapter and on every data change, wiring each child's
 * click to onTagClicked with its position. Selection is the selected list of adapter positions,
 * and a reload clears it. Each click updates the list according to the mode, copies it onto the
 * children's selected state, and hands a sorted copy to the select listener before the click
 * listener runs. onMeasure and onLayout walk the same children with matching wrap tests and skip
 * GONE ones.
 */
package com.sydarix.widgets.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays out its adapter's views left to right in rows, starting a new row when the next tag does
 * not fit. Clicks reach the click listener. The checked mode decides selection: 0 none, 1 one tag
 * at a time (a second click on it clears it), 2 any number of tags, each click toggling one.
 * Selected tags are setSelected(true), and the select listener gets the selected positions.
 * Reloading the adapter's data clears the selection.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * The values setTagCheckedMode expects; any other value acts like none, since onTagClicked
     * tests only for 1 and 2.
     */
    private static final int CHECKED_MODE_NONE = 0;
    private static final int CHECKED_MODE_SINGLE = 1;
    private static final int CHECKED_MODE_MULTIPLE = 2;

    private ListAdapter adapter;
    /**
     * Registered only on the current adapter; setAdapter moves it, so changes in an adapter that
     * was replaced no longer rebuild the tags.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }

        @Override
        public void onInvalidated() {
            reloadTags();
        }
    };
    private int checkedMode = CHECKED_MODE_NONE;
    /**
     * Selected adapter positions, kept in ascending order. Children are added in adapter order, so
     * a position is also the child's index.
     */
    private final List<Integer> selected = new ArrayList<>();
    private FlowTagClickListener clickListener;
    private OnTagSelectListener selectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering first stops the old adapter from calling reloadTags on this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuilds at once, even for a null adapter, which leaves the layout empty.
        reloadTags();
    }

    public void setTagCheckedMode(int checkedMode) {
        // The current selection is left as it is: going from multiple to single keeps every
        // selected tag until a click on an unselected tag clears them.
        this.checkedMode = checkedMode;
    }

    public void setOnTagClickListener(FlowTagClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.selectListener = listener;
    }

    private void reloadTags() {
        removeAllViews();
        // Views and selection go together, because after a reload a position may stand for a
        // different item.
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so every reload asks the adapter for fresh views.
            final View tag = adapter.getView(i, null, this);
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tag and position are captured in each pass of the loop, so each listener
                    // reports its own child.
                    onTagClicked(tag, position);
                }
            });
        }
    }

    private void onTagClicked(View tag, int position) {
        // In none mode the selection is left alone and only the click listener is told.
        if (checkedMode == CHECKED_MODE_SINGLE || checkedMode == CHECKED_MODE_MULTIPLE) {
            // Boxed so that remove(Object) removes the value; remove with an int 3 would instead
            // drop the fourth entry.
            Integer key = position;
            if (selected.contains(key)) {
                selected.remove(key);
            } else {
                if (checkedMode == CHECKED_MODE_SINGLE) {
                    // Single mode: a click on a new tag replaces the old one, e.g. [2] then a
                    // click on 5 gives [5], and a second click on 5 gives [].
                    selected.clear();
                }
                selected.add(key);
            }
            // add appends, so sorting restores ascending order: in multiple mode, [4] and then a
            // click on 1 gives [1, 4].
            Collections.sort(selected);
            for (int i = 0; i < getChildCount(); i++) {
                // Every child is reset, so a tag deselected by single mode loses its selected
                // state too. This needs child index and adapter position to match.
                getChildAt(i).setSelected(selected.contains(i));
            }
            if (selectListener != null) {
                // The listener gets a copy, so changing it leaves the layout's own list untouched.
                selectListener.onTagsSelected(this, new ArrayList<>(selected));
            }
        }
        if (clickListener != null) {
            clickListener.onTagClick(this, tag, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and every tag goes on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // rowWidth > 0 lets a tag wider than the row sit alone on a row, rather than leave an
            // empty row before it. Example: max 300 and tags of 120, 120 and 100: 240 + 100 > 300,
            // so the third tag starts a second row.
            if (rowWidth > 0 && rowWidth + childWidth > maxRowWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Closes the last row, which the loop leaves open; with no visible children both values
        // stay 0, and only the padding is measured.
        usedWidth = Math.max(usedWidth, rowWidth);
        usedHeight += rowHeight;

        // resolveSize uses an EXACTLY size as given and caps the wanted size at an AT_MOST size.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same test as in onMeasure: x past the left padding means the row already holds a
            // tag, and a tag that would cross the right padding starts a new row.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest tag of this row, margins included.
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Each tag is placed inside its margins at its measured size. Rows are top-aligned, so
            // a shorter tag sits at the top of a taller row.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // All four overrides deal in MarginLayoutParams, so the casts in onMeasure and onLayout
        // hold; checkLayoutParams has addView convert any other kind through
        // generateLayoutParams(LayoutParams).
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
