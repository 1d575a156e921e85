/*
 * Robolectric test that links a product to a moment being written: the moment form's link row asks
 * for the product list, the list's add button is checked to open the add-product form, and then
 * one product is checked and saved. The test ends by handing the list's result back to the moment
 * form and checking which products it now lists. The AppHost rule sets up each test, and its
 * static helpers seed Ann's company and her two products before the first screen is built.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.entity.Product;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActProductListTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aPickedProductIsLinkedToTheMomentBeingWritten() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        AppHost.addProduct(AppHost.product(ann, "Leather bag"));
        AppHost.addProduct(AppHost.product(ann, "Silk scarf"));
        AppHost.logIn("ann@acme.test", "secret1");
        // The moment form as the home tab opens it.
        ActPostMoment post = Robolectric.buildActivity(ActPostMoment.class,
                new Intent(RuntimeEnvironment.getApplication(), ActPostMoment.class)).setup().get();

        post.findViewById(R.id.rl_link_product).performClick();
        ShadowActivity.IntentForResult request = shadowOf(post).peekNextStartedActivityForResult();
        // The moment form asks for the list with request code 1, and returnResult later delivers
        // the list's answer to this same form.
        assertEquals(1, request.requestCode);
        ActProductList list = AppHost.follow(ActProductList.class);
        ListView rows = (ListView) list.findViewById(R.id.fragment_list_view);
        // The list loads its rows after it opens, so the test waits for a seeded product's row
        // before it clicks anything.
        AppHost.waitForRow(rows, "Silk scarf");
        list.findViewById(R.id.tv_add_new_product).performClick();
        ActAddProductStepOne form = AppHost.follow(ActAddProductStepOne.class);
        assertEquals(list.getString(R.string.text_holder_new_product),
                ((TextView) form.findViewById(R.id.tv_mid)).getText().toString());
        // Closes the add-product form without filling it in, so the list comes back with only the
        // two seeded products.
        form.finish();

        // The row is looked up again after the form closes rather than reused from the earlier
        // wait, so the click reaches the row the list shows now.
        AppHost.waitForRow(rows, "Silk scarf").findViewById(R.id.cb_flag).performClick();
        list.findViewById(R.id.btn_save).performClick();

        AppHost.returnResult(list, post);
        ListView linked = (ListView) post.findViewById(R.id.product_list_view);
        // Two products are seeded and only Silk scarf is checked, so the moment form's linked list
        // holds exactly one item.
        assertEquals(1, linked.getAdapter().getCount());
        assertEquals("Silk scarf", ((Product) linked.getAdapter().getItem(0)).getProductName());
    }
}
