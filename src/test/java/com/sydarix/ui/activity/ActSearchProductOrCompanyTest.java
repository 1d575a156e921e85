/*
 * Robolectric tests of the search screen. In the first, a hot tag opens the product results, which
 * list the matching products and then their suppliers, each opening its own detail page. In the
 * second, typed searches are kept as recent searches separately for products and companies, newest
 * first. SearchScene seeds the data and opens the screen, tags reads a tag layout's labels, and
 * search types a word and submits it.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActSearchProductOrCompanyTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Reads each child's text in order and assumes every child is a TextView. An empty layout
     * gives an empty list.
     */
    private static List<String> tags(ActSearchProductOrCompany search, int layoutId) {
        ViewGroup layout = search.findViewById(layoutId);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static void search(ActSearchProductOrCompany search, String word) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(word);
        // Sends the keyboard's search action, as pressing the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aHotTagListsTheMatchingProductsThenTheirSuppliersAndOpensEither() {
        SearchScene.seed();
        ActSearchProductOrCompany search = SearchScene.openSearch();
        // The hot tags load after the screen opens, so the test waits until the popular layout has
        // at least one tag.
        AppHost.waitFor("the hot tags", () -> !tags(search, R.id.tag_layout_popular).isEmpty());
        assertEquals("bags", tags(search, R.id.tag_layout_popular).get(0));

        ((ViewGroup) search.findViewById(R.id.tag_layout_popular)).getChildAt(0).performClick();
        ActSearchProductList list = AppHost.follow(ActSearchProductList.class);
        ListView rows = list.findViewById(R.id.list_view);
        // Waits for more than one row, since a single row may be only the header.
        AppHost.waitFor("the results", () -> rows.getAdapter().getCount() > 1);
        List<String> shown = SearchScene.rows(rows);
        // Row 0 is the results header, rows 1 to 3 are products, row 4 is the "Related suppliers"
        // header and rows 5 and 6 are suppliers: 7 rows in all.
        assertEquals("3 results", shown.get(0));
        assertTrue(shown.toString(), shown.get(1).startsWith("Bag dryer Bag dryer made to order Eve Bags"));
        assertTrue(shown.toString(), shown.get(2).startsWith("Bag straps"));
        assertTrue(shown.toString(), shown.get(3).startsWith("Leather bags"));
        assertEquals("Related suppliers", shown.get(4));
        assertTrue(shown.toString(), shown.get(5).startsWith("Eve Bags"));
        assertTrue(shown.toString(), shown.get(6).startsWith("Acme Ltd"));
        assertEquals(7, shown.size());

        // Position 2 is the Bag straps row, and its detail page receives that product's id as
        // EXTRA_KEY.
        shadowOf(rows).performItemClick(2);
        assertEquals(SearchScene.ids.get("Bag straps"),
                AppHost.follow(ActProductDetail.class).getIntent().getStringExtra("EXTRA_KEY"));
        // Position 6 is the Acme Ltd row, which opens a company page instead of a product page.
        shadowOf(rows).performItemClick(6);
        assertEquals(SearchScene.ids.get("Acme Ltd"),
                AppHost.follow(ActCompanyDetail.class).getIntent().getStringExtra("EXTRA_KEY"));
    }

    @Test
    public void typedSearchesAreKeptAsRecentSearchesOfTheirKindNewestFirst() {
        SearchScene.seed();
        ActSearchProductOrCompany search = SearchScene.openSearch();
        search(search, "lamp");
        AppHost.follow(ActSearchProductList.class);
        search(search, "bags");
        AppHost.follow(ActSearchProductList.class);
        // "bags" was searched after "lamp", so it comes first.
        assertEquals(List.of("bags", "lamp"), tags(search, R.id.tag_layout_previous));

        search.findViewById(R.id.company_button).performClick();
        // The company button switches the recent list to company searches, and there are none yet.
        assertEquals(List.of(), tags(search, R.id.tag_layout_previous));
        search(search, "acme");
        AppHost.follow(ActSearchCompanyList.class);
        assertEquals(List.of("acme"), tags(search, R.id.tag_layout_previous));

        search.findViewById(R.id.products_button).performClick();
        // Switching back shows the product searches again, unchanged by the company search.
        assertEquals(List.of("bags", "lamp"), tags(search, R.id.tag_layout_previous));
    }
}
