package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ActSearchProductListByMapTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theListsMapButtonMarksWhereTheFoundProductsAre() throws Exception {
        ActSearchProductList list = SearchScene.searchBags();

        list.findViewById(R.id.iv_search_right).performClick();
        ActSearchProductListByMap map = AppHost.follow(ActSearchProductListByMap.class);
        AppHost.waitFor("the markers", () -> ((TextView) map.findViewById(R.id.tv_count)).length() > 0);
        assertEquals("bags", ((TextView) map.findViewById(R.id.et_search)).getText().toString());
        LatLng first = map.map.getCameraPosition().target;
        assertEquals(29.30, first.latitude, 0.01);
        assertEquals(120.07, first.longitude, 0.01);
        assertEquals(Set.of("1 Main St, Shanghai 31.23,121.47", "1 Main St, Yiwu 29.30,120.07"), SearchScene.markedPlaces(map.map));
    }
}
