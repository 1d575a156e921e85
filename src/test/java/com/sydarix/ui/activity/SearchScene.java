/*
 * Builds the server-side data for the search tests and drives the search screens for them. seed
 * registers three supplying companies and one buyer through the API, adds five products, and keeps
 * their ids in the shared static map. openSearch, searchBags and searchCompanies log the buyer in
 * and wait until a results list holds rows. rows and markedPlaces turn a list or a map into
 * strings that tests can compare. openSearch logs in as the buyer, so seed must have run before
 * it.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.Product;
import com.sydarix.entity.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the search tests find on the server: suppliers in Shanghai, Yiwu and Berlin with products in
 * several categories, and the buyer who searches, in Shanghai. Ids are kept by company or product name.
 */
final class SearchScene {

    static final String BUYER = "dan@delta.test";
    static final String PASSWORD = "secret1";
    /**
     * Static, so it outlives one test and seed clears it; a product named like a company would
     * overwrite that company's entry.
     */
    static final Map<String, String> ids = new HashMap<>();

    private SearchScene() {
    }

    /**
     * Products come after the companies because each needs its owner's profile; the buyer is
     * registered with type "1", the suppliers with "2".
     */
    static void seed() {
        ids.clear();
        UserProfile acme = company("ann@acme.test", "Acme Ltd", "2", "China", "Shanghai", "Shanghai", "121.47", "31.23");
        UserProfile eve = company("eve@eve.test", "Eve Bags", "2", "China", "Zhejiang", "Yiwu", "120.07", "29.30");
        UserProfile cara = company("cara@cara.test", "Cara GmbH", "2", "Germany", "Berlin", "Berlin", "13.40", "52.52");
        // The buyer stands just beside the first Shanghai supplier: 121.48,31.22 against
        // 121.47,31.23.
        company(BUYER, "Delta Co", "1", "China", "Shanghai", "Shanghai", "121.48", "31.22");
        // Three products carry the tag "bags" (Leather bags, Bag straps, Bag dryer) and three the
        // category-A value "1" (Leather bags, Bag straps, Travel cases).
        product(acme, "Leather bags", "bags", "1", "101");
        product(acme, "Desk lamp", "lamp", "3", "301");
        product(eve, "Bag straps", "bags", "1", "104");
        product(eve, "Bag dryer", "bags", "4", "401");
        product(cara, "Travel cases", "luggage", "1", "101");
    }

    private static UserProfile company(String email, String name, String type, String country, String province,
                                       String city, String longitude, String latitude) {
        // The request takes longitude before latitude and city before province; the street is
        // built from the city, so Yiwu gets "1 Main St, Yiwu".
        AppHost.post(ApiRequestBuilder.getInstance().buildRegisterCompanyRequest(email, PASSWORD, name, "Ann", "Lee",
                "", "1 Main St, " + city, longitude, latitude, type, "Sales", country, city, province, "Main St", "",
                "", "1"));
        // Fetched back after registering so its position can be stored as the company's id.
        UserProfile admin = AppHost.account(email, PASSWORD);
        ids.put(name, admin.getPosition());
        return admin;
    }

    private static void product(UserProfile admin, String name, String tag, String categoryA, String categoryC) {
        Product product = AppHost.product(admin, name);
        product.setTag(tag);
        // The detail is the name with a suffix, e.g. "Desk lamp made to order"; the stored id is
        // whatever addProduct returns.
        product.setDetail(name + " made to order");
        product.setCategoryAId(categoryA);
        product.setCategoryCId(categoryC);
        ids.put(name, AppHost.addProduct(product));
    }

    /** The buyer logs in and taps the main screen's search box. */
    static ActSearchProductOrCompany openSearch() {
        ActMain main = AppHost.logIn(BUYER, PASSWORD);
        main.findViewById(R.id.tv_search).performClick();
        return AppHost.follow(ActSearchProductOrCompany.class);
    }

    /** The buyer's product search for the hot tag "bags", with its results in. */
    static ActSearchProductList searchBags() {
        seed();
        ActSearchProductOrCompany search = openSearch();
        ViewGroup hotTags = search.findViewById(R.id.tag_layout_popular);
        // The hot tags arrive after the screen opens, so the first tag, whatever it is, is tapped
        // only once one exists.
        AppHost.waitFor("the hot tags", () -> hotTags.getChildCount() > 0);
        hotTags.getChildAt(0).performClick();
        ActSearchProductList list = AppHost.follow(ActSearchProductList.class);
        AppHost.waitFor("the results", () -> ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount() > 1);
        return list;
    }

    /** The buyer's company search for the word, with its results in. */
    static ActSearchCompanyList searchCompanies(String word) {
        seed();
        ActSearchProductOrCompany search = openSearch();
        // Switches the screen to companies before typing; the search action on the box then
        // submits the word.
        search.findViewById(R.id.company_button).performClick();
        EditText box = search.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ActSearchCompanyList list = AppHost.follow(ActSearchCompanyList.class);
        AppHost.waitFor("the results", () -> ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount() > 1);
        return list;
    }

    /** The texts of a list's rows, as shown (header rows included), after the list has its rows. */
    static List<String> rows(ListView list) {
        // Under Robolectric the list lays out no rows by itself, so the shadow fills its children
        // from the adapter first.
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(texts(list.getChildAt(i), new StringBuilder()).toString().trim());
        }
        return texts;
    }

    /**
     * Depth first, each visible TextView adds its text and a space, e.g. "Desk lamp" and "lamp"
     * give "Desk lamp lamp " before rows trims it; only each TextView's own visibility is checked.
     */
    private static StringBuilder texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The place (title and position) of each marker on the map, sorted, seen with Shanghai and Yiwu in view. */
    static List<String> markedPlaces(AMap map) throws Exception {
        // Latitude 29 to 32 and longitude 120 to 122 hold the Shanghai and Yiwu points and leave
        // Berlin out.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(29, 120), new LatLng(32, 122)), 0));
        List<String> places = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            // Locale.US keeps a dot as decimal point; positions print latitude first, e.g. "title
            // 31.23,121.47", the reverse of the registration order.
            places.add(String.format(Locale.US, "%s %.2f,%.2f", marker.getTitle(), marker.getPosition().latitude,
                    marker.getPosition().longitude));
        }
        // Sorting makes the result independent of the order the map returns markers in.
        Collections.sort(places);
        return places;
    }

    /** Picks Bags & Cases on the category screens that the user's screen has just opened; both close. */
    static void pickBagsAndCases() {
        // Nothing is clicked to open the lists: they are expected to be started already, and the
        // first row of each is picked.
        ActCategoryAList categories = AppHost.follow(ActCategoryAList.class);
        ListView mainRows = categories.findViewById(R.id.list_view);
        AppHost.waitFor("the categories", () -> mainRows.getAdapter().getCount() > 0);
        shadowOf(mainRows).performItemClick(0);
        ActCategoryCList subCategories = AppHost.follow(ActCategoryCList.class);
        ListView subRows = subCategories.findViewById(R.id.list_view);
        AppHost.waitFor("the sub-categories", () -> subRows.getAdapter().getCount() > 0);
        shadowOf(subRows).performItemClick(0);
        subCategories.findViewById(R.id.btn_finish).performClick();
        assertTrue("both category lists close", categories.isFinishing() && subCategories.isFinishing());
    }
}
