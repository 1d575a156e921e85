/*
 * Exercises the filter screen opened from a bag search. It covers categories chosen through a
 * two-level picker, buyer locations taken from recent cities or the device position, and the sort
 * options. Each filter screen's result goes back to its caller through AppHost.returnResult, and
 * the results list is then re-read as row texts. Row 0 of the results is a count header such as "3
 * results". Recent cities come from the recorder preferences, which a test sets before opening the
 * filters.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.a.session.RecorderPrefs;
import com.sydarix.widgets.TextBgImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActFiltersTest {

    @Rule
    public AppHost host = new AppHost();

    private static ActFilters openFilters(ActSearchProductList list) {
        // The left header button, labelled "Filters", opens the filter screen.
        list.findViewById(R.id.iv_search_left).performClick();
        return AppHost.follow(ActFilters.class);
    }

    /** Applies the filters and waits until the list shows the rows of the new query. */
    private static List<String> apply(ActSearchProductList list, ActFilters filters, String firstRow) {
        // Pressing next finishes the filters. returnResult then delivers their result to the
        // results list, which re-queries.
        filters.findViewById(R.id.btn_next).performClick();
        AppHost.returnResult(filters, list);
        ListView rows = list.findViewById(R.id.list_view);
        // Index 1 is the first row after the count header, so the wait ends only once the new
        // query's first row appears. With no results, "0 results" is followed by "Nothing here
        // yet", which a caller can pass as firstRow.
        AppHost.waitFor("the filtered results", () -> SearchScene.rows(rows).get(1).startsWith(firstRow));
        return SearchScene.rows(rows);
    }

    /** The word a header button draws over its icon. */
    private static String word(ActSearchProductList list, int button) throws ReflectiveOperationException {
        // The header button keeps its word in a private field named text, which is read
        // reflectively. If the field is missing, the lookup throws ReflectiveOperationException.
        Field text = TextBgImageView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(list.findViewById(button));
    }

    @Test
    public void categoriesABuyerLocationAndASortReQueryTheList() throws ReflectiveOperationException {
        ActSearchProductList list = SearchScene.searchBags();
        assertEquals("Filters", word(list, R.id.iv_search_left));
        assertEquals("Map", word(list, R.id.iv_search_right));
        // A comma-separated value. It becomes the recent cities Berlin and Yiwu on the location
        // screen and the listed buyer locations on the filter screen.
        RecorderPrefs.getInstance().setLocation("Berlin,Yiwu");
        ActFilters filters = openFilters(list);

        filters.findViewById(R.id.tv_categories).performClick();
        ActCategoryAList mainCategories = AppHost.follow(ActCategoryAList.class);
        ListView mainRows = mainCategories.findViewById(R.id.list_view);
        AppHost.waitFor("the categories", () -> mainRows.getAdapter().getCount() > 0);
        assertEquals("Apparel & Accessories", SearchScene.rows(mainRows).get(0));
        shadowOf(mainRows).performItemClick(0);
        ActCategoryCList subCategories = AppHost.follow(ActCategoryCList.class);
        ListView subRows = subCategories.findViewById(R.id.list_view);
        AppHost.waitFor("the sub-categories", () -> subRows.getAdapter().getCount() > 0);
        assertEquals(List.of("Bags & Cases", "Clothing", "Shoes", "Watches & Jewelry"), SearchScene.rows(subRows));
        // Clicking rows 0 and 3 selects Bags & Cases and Watches & Jewelry.
        shadowOf(subRows).performItemClick(0);
        shadowOf(subRows).performItemClick(3);
        subCategories.findViewById(R.id.btn_finish).performClick();
        // Finishing the sub-category list also finishes the main category list, so the picks
        // return straight to the filter screen.
        assertTrue(mainCategories.isFinishing());
        assertEquals(List.of("Bags & Cases", "Watches & Jewelry"),
                SearchScene.rows(filters.findViewById(R.id.lv_categories)));

        filters.findViewById(R.id.tv_buyers_location).performClick();
        ActBuyersLocation location = AppHost.follow(ActBuyersLocation.class);
        ListView recent = location.findViewById(R.id.lv_recent_city);
        assertEquals(List.of("Berlin", "Yiwu"), SearchScene.rows(recent));
        // After Berlin and then Yiwu are tapped, only Yiwu stays ticked and the recent list keeps
        // its order.
        shadowOf(recent).performItemClick(0);
        shadowOf(recent).performItemClick(1);
        assertEquals(List.of("Berlin", "Yiwu"), SearchScene.rows(recent));
        assertFalse(((CheckBox) recent.getChildAt(0).findViewById(R.id.cb_flag)).isChecked());
        assertTrue(((CheckBox) recent.getChildAt(1).findViewById(R.id.cb_flag)).isChecked());
        location.findViewById(R.id.btn_next).performClick();
        AppHost.returnResult(location, filters);
        // A pick already listed is not listed twice.
        assertEquals(List.of("Berlin", "Yiwu"), SearchScene.rows(filters.findViewById(R.id.lv_buyers_location)));

        filters.findViewById(R.id.rbtn_by_ranking).performClick();
        // The ranking sort yields four rows: the count header, Bag straps, a Related suppliers
        // header and an Eve Bags row.
        List<String> rows = apply(list, filters, "Bag straps");
        assertEquals(4, rows.size());
        assertEquals("Related suppliers", rows.get(2));
        assertTrue(rows.toString(), rows.get(3).startsWith("Eve Bags"));
    }

    @Test
    public void aFilterWithNoResultCountsNoneAndSaysSoUntilOneHasRows() {
        ActSearchProductList list = SearchScene.searchBags();
        ActFilters filters = openFilters(list);
        // The contact sort returns no products for this search.
        filters.findViewById(R.id.rbtn_by_contact).performClick();
        assertEquals(List.of("0 results", "Nothing here yet"), apply(list, filters, "Nothing here yet"));

        // The reopened filter screen is switched to ranking, which brings rows back with a count
        // header of three results.
        ActFilters again = openFilters(list);
        again.findViewById(R.id.rbtn_by_ranking).performClick();
        List<String> rows = apply(list, again, "Bag");
        assertEquals(rows.toString(), 7, rows.size());
        assertEquals("3 results", rows.get(0));
    }

    @Test
    public void withoutALocationFixTheCurrentLocationAddsNoBuyerLocation() {
        ActSearchProductList list = SearchScene.searchBags();
        ActFilters filters = openFilters(list);
        filters.findViewById(R.id.tv_buyers_location).performClick();
        ActBuyersLocation location = AppHost.follow(ActBuyersLocation.class);

        // This test sets no position with locateAt and no recent cities. Ticking the current
        // location therefore adds no city, and the returned list is empty.
        location.findViewById(R.id.fl_current).performClick();
        assertTrue(((CheckBox) location.findViewById(R.id.cb_current)).isChecked());
        location.findViewById(R.id.btn_next).performClick();
        AppHost.returnResult(location, filters);
        assertEquals(List.of(), SearchScene.rows(filters.findViewById(R.id.lv_buyers_location)));
    }

    @Test
    public void theCurrentLocationIsTheCityOfTheDevicesPosition() {
        ActSearchProductList list = SearchScene.searchBags();
        // The position set here gives the city Yiwu, as the later assertion expects.
        AppHost.locateAt(29.3069, 120.0751);
        RecorderPrefs.getInstance().setLocation("Shanghai");
        ActFilters filters = openFilters(list);
        ListView locations = filters.findViewById(R.id.lv_buyers_location);
        assertEquals(List.of("Shanghai"), SearchScene.rows(locations));
        // Deleting Shanghai leaves the current city as the only buyer location once it is picked.
        locations.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        filters.findViewById(R.id.tv_buyers_location).performClick();
        ActBuyersLocation location = AppHost.follow(ActBuyersLocation.class);
        // The current city is found asynchronously after the location screen opens.
        AppHost.waitFor("the current city", () -> location.currentCity != null);

        location.findViewById(R.id.fl_current).performClick();
        location.findViewById(R.id.btn_next).performClick();
        AppHost.returnResult(location, filters);
        assertEquals(List.of("Yiwu"), SearchScene.rows(locations));
        filters.findViewById(R.id.btn_next).performClick();
        AppHost.returnResult(filters, list);
        ListView results = list.findViewById(R.id.list_view);
        // Filtering on Yiwu gives two results, none of them Leather bags or anything from Acme.
        AppHost.waitFor("Yiwu's products", () -> SearchScene.rows(results).get(0).equals("2 results"));
        List<String> rows = SearchScene.rows(results);
        assertTrue(rows.toString(), rows.stream().noneMatch(row -> row.contains("Leather bags") || row.contains("Acme")));
    }

    @Test
    public void theNearbySortPutsTheNearestFirstAndIsChosenAgainNextTime() {
        ActSearchProductList list = SearchScene.searchBags();
        ActFilters filters = openFilters(list);
        filters.findViewById(R.id.rbtn_by_nearby).performClick();
        // With the nearby sort, Leather bags comes first and Bag dryer sits at index 2.
        List<String> rows = apply(list, filters, "Leather bags");
        assertTrue(rows.toString(), rows.get(2).startsWith("Bag dryer"));

        // A fresh filter screen starts on the nearby sort, so the choice is kept between openings.
        assertTrue(((RadioButton) openFilters(list).findViewById(R.id.rbtn_by_nearby)).isChecked());
    }
}
