/*
 * Walks a supplier and a buyer through the add flow that starts from the main screen's toolbar
 * menu, using the AppHost rule and native graphics. The third menu item reads "add product" for
 * the supplier (company type "2") and "add sourcing" for the buyer (type "1"), and both open the
 * same two-step form. The supplier adds photos, a keyword and a certificate, and finds next
 * disabled until a category is picked. The saved product then shows in the feed. Both flows end by
 * opening their own company page and waiting for the new name on its products tab, reached through
 * waitForOwnProductsTab.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActAddProductStepOneTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aSupplierAddsAProductFromTheToolbarMenu() throws Exception {
        AppHost.useMediaStore();
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");

        main.findViewById(R.id.iv_menu).performClick();
        // The menu is a PopupWindow outside the activity's views, so it is found as the app's
        // latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView add = (TextView) menu.getContentView().findViewById(R.id.tv_item3);
        assertEquals(main.getString(R.string.toolbar_add_product), add.getText().toString());
        add.performClick();
        // follow returns the activity the click started, so the test keeps driving the new screen.
        ActAddProductStepOne one = AppHost.follow(ActAddProductStepOne.class);

        GridView photos = (GridView) one.findViewById(R.id.grid_view);
        // A click on the first grid cell starts the photo pick; the test then waits until the grid
        // holds two entries.
        photos.performItemClick(null, 0, 0);
        AppHost.takePicture(one);
        AppHost.waitFor("the photo", () -> photos.getAdapter().getCount() == 2);
        ((EditText) one.findViewById(R.id.et_name)).setText("Leather bag");
        ((EditText) one.findViewById(R.id.et_product_desc)).setText("Hand made");
        EditText keyword = (EditText) one.findViewById(R.id.et_keyword);
        keyword.setText("leather");
        // The done action commits the typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        one.findViewById(R.id.container_certificate).performClick();
        AppHost.takePicture(one);
        // The certificate photo counts as taken once the tag_temp tag on iv_take_photo is set.
        AppHost.waitFor("the certificate photo", () -> one.findViewById(R.id.iv_take_photo).getTag(R.id.tag_temp) != null);
        ((EditText) one.findViewById(R.id.et_add_certificate)).setText("ISO 9001");
        one.findViewById(R.id.tv_lbl_certificates).performClick();

        // Next stays disabled until a category is chosen, even with name, photo and keyword
        // filled.
        assertFalse("next needs a category", one.findViewById(R.id.btn_next).isEnabled());
        one.findViewById(R.id.tv_category).performClick();
        // Uses the category picker steps shared with the search tests.
        SearchScene.pickBagsAndCases();
        assertEquals("Bags & Cases", ((TextView) one.findViewById(R.id.tv_category)).getText().toString());

        assertTrue(one.findViewById(R.id.btn_next).isEnabled());
        one.findViewById(R.id.btn_next).performClick();
        ActAddProductStepTwo two = AppHost.follow(ActAddProductStepTwo.class);
        ((EditText) two.findViewById(R.id.et_moq)).setText("100 pcs");
        two.findViewById(R.id.bottom_container).performClick();
        two.findViewById(R.id.btn_done).performClick();
        // Step two finishing is the sign that the save went through.
        AppHost.waitFor("the product saved", two::isFinishing);

        // The feed shows the product's name and description joined by a newline.
        AppHost.waitFor("the product's moment in the feed",
                () -> AppHost.showsText(main.findViewById(R.id.fragment_container), "Leather bag\nHand made"));
        waitForOwnProductsTab(main, "Leather bag");
    }

    /** Opens the user's company page from the main screen and waits until its products tab shows the name. */
    private static void waitForOwnProductsTab(ActMain main, String name) {
        ActCompanyDetail company = AppHost.openMyCompany(main);
        ViewPager tabs = (ViewPager) company.findViewById(R.id.id_stickynavlayout_viewpager);
        // The pager's adapter is set later than the page opens, so the test waits for it before
        // switching pages.
        AppHost.waitFor("the company's tabs", () -> tabs.getAdapter() != null);
        // Page 2 of the company pager is the products tab the test reads.
        tabs.setCurrentItem(2);
        AppHost.waitFor(name + " on the products tab", () -> AppHost.showsText(tabs, name));
    }

    @Test
    public void aBuyersMenuAddsASourcingRequest() {
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        ActMain main = AppHost.logIn("bob@beta.test", "secret2");

        main.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView add = (TextView) menu.getContentView().findViewById(R.id.tv_item3);
        assertEquals(main.getString(R.string.toolbar_add_sourcing), add.getText().toString());
        add.performClick();
        ActAddProductStepOne one = AppHost.follow(ActAddProductStepOne.class);
        // The same form activity serves sourcing; its title shows the new-sourcing text.
        assertEquals(main.getString(R.string.text_holder_new_sourcing),
                ((TextView) one.findViewById(R.id.tv_mid)).getText().toString());

        ((EditText) one.findViewById(R.id.et_name)).setText("Cotton totes");
        // The buyer fills only the name and category before next.
        one.findViewById(R.id.tv_category).performClick();
        SearchScene.pickBagsAndCases();
        one.findViewById(R.id.btn_next).performClick();
        ActAddProductStepTwo two = AppHost.follow(ActAddProductStepTwo.class);
        two.findViewById(R.id.btn_done).performClick();
        AppHost.waitFor("the request saved", two::isFinishing);
        waitForOwnProductsTab(main, "Cotton totes");
    }
}
