/*
 * Robolectric test of the company results for "bags". It checks the header row and the two
 * supplier rows, then opens a supplier's page.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActSearchCompanyListTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aCompanySearchListsTheSuppliersOfTheWordAndOpensOne() {
        ActSearchCompanyList list = SearchScene.searchCompanies("bags");
        ListView rows = list.findViewById(R.id.list_view);
        assertEquals(List.of("2 results", "Eve Bags Yiwu, China", "Acme Ltd Shanghai, China"), SearchScene.rows(rows));

        // Position 0 is the "2 results" header, so position 1 is Eve Bags, and the detail page
        // receives that company's id as EXTRA_KEY.
        shadowOf(rows).performItemClick(1);
        assertEquals(SearchScene.ids.get("Eve Bags"),
                AppHost.follow(ActCompanyDetail.class).getIntent().getStringExtra("EXTRA_KEY"));
    }
}
