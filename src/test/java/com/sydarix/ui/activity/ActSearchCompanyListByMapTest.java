/*
 * Robolectric test of the company map. It opens the map from the company results for "bags", reads
 * the marker count and the marked places, then applies the by-contact filter and expects the count
 * and the markers to drop to none.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActSearchCompanyListByMapTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theListsMapButtonMarksWhereTheFoundCompaniesAreAndAFilterMarksItsOwn() throws Exception {
        ActSearchCompanyList list = SearchScene.searchCompanies("bags");

        list.findViewById(R.id.iv_search_right).performClick();
        ActSearchCompanyListByMap map = AppHost.follow(ActSearchCompanyListByMap.class);
        TextView count = map.findViewById(R.id.tv_count);
        // The count text stays empty until the markers are placed, so any text means the map has
        // loaded.
        AppHost.waitFor("the markers", () -> count.length() > 0);
        assertEquals("2", count.getText().toString());
        // Two companies match "bags", and each marker is described by its address and its
        // coordinates.
        assertEquals(List.of("1 Main St, Shanghai 31.23,121.47", "1 Main St, Yiwu 29.30,120.07"),
                SearchScene.markedPlaces(map.aMap));

        map.findViewById(R.id.iv_search_left).performClick();
        ActFilters filters = AppHost.follow(ActFilters.class);
        filters.findViewById(R.id.rbtn_by_contact).performClick();
        filters.findViewById(R.id.btn_next).performClick();
        // The filter screen's result is delivered back to the map, which then reloads its markers.
        AppHost.returnResult(filters, map);
        AppHost.waitFor("the filtered count", () -> "0".equals(count.getText().toString()));
        assertEquals(List.of(), SearchScene.markedPlaces(map.aMap));
    }
}
