/*
 * These tests cover FlowTagLayout's three checked modes and its wrapping layout. Mode 0 only
 * reports clicks, mode 1 keeps at most one tag, and mode 2 toggles any number of tags. setUp
 * supplies four fixed-size 40 by 20 tags through an ArrayAdapter and records every selection list
 * and every clicked position. The tests then click child views and compare the recorded lists, the
 * selected state of the views and their laid-out positions.
 */
package com.sydarix.widgets.flowtag;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tag rows: search tags are clicked (mode 0), product filter tags are toggled (mode 2) and the
 * selected positions drive the product query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowTagLayoutTest {

    private FlowTagLayout layout;
    private ArrayAdapter<String> adapter;
    /**
     * Each entry is the list passed to one onTagsSelected call, so the full history of selections
     * can be compared.
     */
    private final List<List<Integer>> selections = new ArrayList<>();
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        layout = new FlowTagLayout(app);
        // The ArrayList copy keeps the adapter's data growable; a list from Arrays.asList alone is
        // fixed-size and would throw on add.
        adapter = new ArrayAdapter<String>(app, 0, new ArrayList<>(Arrays.asList("a", "b", "c", "d"))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tag = new TextView(getContext());
                tag.setText(getItem(position));
                // Fixed 40 by 20 tags with no margins make the wrapping positions predictable.
                tag.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
                return tag;
            }
        };
        layout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                selections.add(selectedList);
            }
        });
        layout.setOnTagClickListener(new FlowTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                clicks.add(position);
            }
        });
    }

    @Test
    public void multipleModeTogglesEachTagAndReportsTheSelectionInOrder() {
        layout.setTagCheckedMode(2);
        layout.setAdapter(adapter);

        // Clicking 2, then 0, then 2 gives [2], then [0, 2] (in position order, not click order),
        // then [0].
        click(2);
        click(0);
        click(2);

        assertEquals(Arrays.asList(Collections.singletonList(2), Arrays.asList(0, 2),
                Collections.singletonList(0)), selections);
        assertTrue(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());
        // The click listener fires on every click as well, even in a selecting mode.
        assertEquals(Arrays.asList(2, 0, 2), clicks);

        // New data clears the selection.
        adapter.add("e");
        assertEquals(5, layout.getChildCount());
        click(4);
        assertEquals(Collections.singletonList(4), selections.get(selections.size() - 1));
    }

    @Test
    public void singleModeKeepsOneTagAndASecondClickClearsIt() {
        layout.setTagCheckedMode(1);
        layout.setAdapter(adapter);

        // Clicking 3 replaces the selection of 1, and clicking 3 a second time clears it, so an
        // empty list is reported.
        click(1);
        click(3);
        click(3);

        assertEquals(Arrays.asList(Collections.singletonList(1), Collections.singletonList(3),
                Collections.<Integer>emptyList()), selections);
        assertFalse(layout.getChildAt(1).isSelected());
    }

    @Test
    public void plainModeOnlyReportsClicks() {
        layout.setTagCheckedMode(0);
        layout.setAdapter(adapter);

        // In mode 0, a click is reported but no selection is made and the view is not marked
        // selected.
        click(3);

        assertEquals(Collections.singletonList(3), clicks);
        assertTrue(selections.isEmpty());
        assertFalse(layout.getChildAt(3).isSelected());
    }

    @Test
    public void tagsWrapIntoANewRowWhenTheyDoNotFit() {
        layout.setAdapter(adapter);
        // Width is exactly 100 while height is unspecified, so the layout picks its own height
        // from the number of rows.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Two 40-pixel tags fit in 100 pixels, the third starts the next row.
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(40, layout.getChildAt(3).getLeft());
        assertEquals(20, layout.getChildAt(3).getTop());
    }

    /**
     * Children are in adapter order, so a child index is the same as its tag position.
     */
    private void click(int position) {
        layout.getChildAt(position).performClick();
    }
}
