/*
 * Robolectric test of the product map, opened from the product results for "bags". It checks the
 * search text carried over, the marker count, where the camera is centred and each marked place. A
 * category filter then narrows the markers to one, and the left button closes the map.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActSearchProductListByMapTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theListsMapButtonMarksWhereTheFoundProductsAreAndAFilterMarksItsOwn() throws Exception {
        ActSearchProductList list = SearchScene.searchBags();

        list.findViewById(R.id.iv_search_right).performClick();
        ActSearchProductListByMap map = AppHost.follow(ActSearchProductListByMap.class);
        TextView count = map.findViewById(R.id.tv_count);
        // The count text stays empty until the markers are placed, so any text means the map has
        // loaded.
        AppHost.waitFor("the markers", () -> count.length() > 0);
        assertEquals("bags", ((TextView) map.findViewById(R.id.et_search)).getText().toString());
        assertEquals("3", count.getText().toString());
        // The camera is centred on Yiwu, within 0.01 degrees of 29.30 and 120.07.
        LatLng first = map.map.getCameraPosition().target;
        assertEquals(29.30, first.latitude, 0.01);
        assertEquals(120.07, first.longitude, 0.01);
        // Three products give three markers, and two of them share the same Yiwu address and
        // coordinates.
        assertEquals(List.of("1 Main St, Shanghai 31.23,121.47", "1 Main St, Yiwu 29.30,120.07", "1 Main St, Yiwu 29.30,120.07"),
                SearchScene.markedPlaces(map.map));

        map.findViewById(R.id.iv_search_right).performClick();
        ActFilters filters = AppHost.follow(ActFilters.class);
        filters.findViewById(R.id.tv_categories).performClick();
        // SearchScene picks the bags and cases category on the categories screen before Next is
        // pressed.
        SearchScene.pickBagsAndCases();
        filters.findViewById(R.id.btn_next).performClick();
        AppHost.returnResult(filters, map);
        // After the filter only one product is left, so the test waits for a count of "1" and
        // expects only the Shanghai marker.
        AppHost.waitFor("the filtered markers", () -> "1".equals(count.getText().toString()));
        assertEquals(List.of("1 Main St, Shanghai 31.23,121.47"), SearchScene.markedPlaces(map.map));

        // The left button closes the map screen rather than going back to any other screen.
        map.findViewById(R.id.iv_search_left).performClick();
        assertTrue(map.isFinishing());
    }
}
