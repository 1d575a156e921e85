package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
        SearchScene.seed();
        ActSearchProductOrCompany search = SearchScene.openSearch();
        search.findViewById(R.id.company_button).performClick();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("bags");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ActSearchCompanyList list = AppHost.follow(ActSearchCompanyList.class);
        ListView rows = list.findViewById(R.id.list_view);
        AppHost.waitFor("the results", () -> rows.getAdapter().getCount() > 1);
        assertEquals(List.of("2 results", "Eve Bags Yiwu, China", "Acme Ltd Shanghai, China"), SearchScene.rows(rows));

        shadowOf(rows).performItemClick(1);
        assertEquals(SearchScene.ids.get("Eve Bags"),
                AppHost.follow(ActCompanyDetail.class).getIntent().getStringExtra("EXTRA_KEY"));
    }
}
