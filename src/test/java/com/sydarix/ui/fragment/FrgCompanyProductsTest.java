/*
 * Robolectric test that a product deleted from the company's own page leaves both that page and
 * the server. It adds two products through the API, logs in, opens the company page and deletes
 * one row through its confirmation dialog. Then it checks the remaining row in the UI and the
 * product list on the server.
 */
package com.sydarix.ui.fragment;

import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.ActMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrgCompanyProductsTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aDeletedProductLeavesMyProductsTab() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        // Added before logging in, so both exist when the page first loads.
        AppHost.addProduct(AppHost.product(ann, "Leather bag"));
        AppHost.addProduct(AppHost.product(ann, "Silk scarf"));
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");

        ActCompanyDetail company = AppHost.openMyCompany(main);
        ViewPager tabs = (ViewPager) company.findViewById(R.id.id_stickynavlayout_viewpager);
        AppHost.waitFor("the company's tabs", () -> tabs.getAdapter() != null);
        // Index 2 is the pager page where the test expects the product names.
        tabs.setCurrentItem(2);
        AppHost.waitFor("the products", () -> AppHost.showsText(tabs, "Leather bag") && AppHost.showsText(tabs, "Silk scarf"));
        RecyclerView products = (RecyclerView) tabs.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Only the row showing the product to delete gets its delete button clicked; the other is
        // left alone.
        for (int i = 0; i < products.getChildCount(); i++) {
            View row = products.getChildAt(i);
            if (AppHost.showsText(row, "Leather bag")) {
                row.findViewById(R.id.tv_delete).performClick();
            }
        }
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list reloads after the delete: it is empty for a while.
        AppHost.waitFor("the row removed, the other kept", () -> !AppHost.showsText(tabs, "Leather bag")
                && AppHost.showsText(tabs, "Silk scarf"));
        // Asks the server directly, so the delete is checked beyond what the list shows.
        String left = AppHost.post(ApiRequestBuilder.getInstance().buildCompanyProductListRequest(
                ann.getPosition(), ann.getRealName(), "", 1, 10));
        assertFalse(left.contains("Leather bag"));
    }
}
