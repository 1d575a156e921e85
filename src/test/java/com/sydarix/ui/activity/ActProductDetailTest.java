/*
 * Covers the product detail screen in five cases. The owner sees the product's data and a modify
 * button, and tapping a banner picture opens a full-screen preview. The owner's edit through the
 * two-step form is saved and shown. Another company's user gets an ask button that opens a chat
 * with the owning admin. A deleted product shows the server's error. annWithABag builds the shared
 * product by uploading generated pictures and adding it on the server. openProduct reaches a
 * product by its row on a company page's products tab.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.chat.ChatManager;
import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;
import com.sydarix.entity.UserProfile;
import com.sydarix.helper.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActProductDetailTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Writes a generated picture into the app's files directory and posts it to the upload
     * interface with the given type. The string the upload returns is used as the item's remote
     * path.
     */
    private static String upload(String type, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        AppHost.writePicture(file);
        return ApiClient.uploadFile("http://203.0.113.10:9903/UpLoadImgInterface?Type=" + type, file);
    }

    /** Ann's supplier company with a product of two pictures, a certificate and an attribute. */
    private static UserProfile annWithABag() throws IOException {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        Product bag = AppHost.product(ann, "Leather bag");
        bag.setDetail("Hand made");
        bag.setTag("leather,handmade");
        // Two pictures are uploaded, which the preview test later counts in the full-screen pager.
        for (String name : new String[]{"front.jpg", "back.jpg"}) {
            ImageItem picture = new ImageItem();
            picture.setRemotePath(upload("5", name));
            bag.getPictureList().add(picture);
        }
        Certificate iso = new Certificate(null, "ISO 9001");
        iso.setRemotePath(upload("3", "iso.jpg"));
        bag.getCertificateList().add(iso);
        // The edit test expects the first step of the form to show the category these ids select.
        bag.setCategoryAId("1");
        bag.setCategoryCId("101");
        // The product form's eight trade fields first, then the attributes the user added.
        for (String field : new String[]{"Price range", "Incoterms", "MOQ", "Export packaging", "Inner packaging",
                "Quantity per container", "Delivery time", "Payment terms"}) {
            // Only MOQ gets a value, which the detail test looks for in the attributes list and
            // the edit test in the second step's MOQ field.
            bag.getAttributeList().add(new Attribute(field, "MOQ".equals(field) ? "100 pcs" : ""));
        }
        // The one added attribute lets the edit test check that attributes not touched by the form
        // survive a save.
        bag.getAttributeList().add(new Attribute("Colour", "Brown"));
        AppHost.addProduct(bag);
        return ann;
    }

    /** From the main screen: my company's page, its products tab, the product's row. */
    private static ActProductDetail openMyProduct(ActMain main, String name) {
        return openProduct(AppHost.openMyCompany(main), name);
    }

    /** From a company's page: its products tab, the product's row. */
    private static ActProductDetail openProduct(ActCompanyDetail company, String name) {
        ViewPager tabs = (ViewPager) company.findViewById(R.id.id_stickynavlayout_viewpager);
        // The pager's adapter is set asynchronously once the page loads, so tabs cannot be
        // switched before then.
        AppHost.waitFor("the company's tabs", () -> tabs.getAdapter() != null);
        // Index 2 is the products tab, the same one the other company-page tests open with
        // openTab(page, 2).
        tabs.setCurrentItem(2);
        AppHost.waitFor("the product on the products tab", () -> AppHost.showsText(tabs, name));
        RecyclerView products = (RecyclerView) tabs.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Every visible row showing the name is clicked; with the unique product names used here,
        // that is one row.
        for (int i = 0; i < products.getChildCount(); i++) {
            if (AppHost.showsText(products.getChildAt(i), name)) {
                products.getChildAt(i).performClick();
            }
        }
        return AppHost.follow(ActProductDetail.class);
    }

    @Test
    public void myProductShowsItsPicturesAttributesCertificatesAndTags() throws IOException {
        annWithABag();
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");

        ActProductDetail detail = openMyProduct(main, "Leather bag");
        AppHost.waitFor("the product", () -> AppHost.showsText(detail.findViewById(R.id.tv_product_name), "Leather bag"));
        assertEquals("Acme Ltd", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("Hand made", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        AppHost.waitFor("the tags", () -> AppHost.showsText(detail.findViewById(R.id.tag_layout), "handmade"));
        ListView certificates = (ListView) detail.findViewById(R.id.list_view_certificate);
        // Exactly one certificate row matches the single certificate added in annWithABag.
        assertEquals(1, certificates.getAdapter().getCount());
        AppHost.waitFor("the certificate", () -> AppHost.showsText(certificates, "ISO 9001"));
        AppHost.waitFor("the attributes", () -> AppHost.showsText(detail.findViewById(R.id.list_view_ai), "100 pcs")
                && AppHost.showsText(detail.findViewById(R.id.list_view_ai), "Brown"));
        // On the owner's own product, the operation button reads as modify; another company's user
        // sees the ask label instead.
        assertEquals(detail.getString(R.string.product_detail_holder_modify),
                ((TextView) detail.findViewById(R.id.tv_operation)).getText().toString());
    }

    @Test
    public void aTapOnABannerPictureShowsThePicturesFullScreen() throws IOException {
        annWithABag();
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        ActProductDetail detail = openMyProduct(main, "Leather bag");
        AppHost.waitFor("the product", () -> AppHost.showsText(detail.findViewById(R.id.tv_product_name), "Leather bag"));

        // The banner's first child is its pager, and that pager's first page is the one tapped.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.view_banner)).getChildAt(0);
        AppHost.waitFor("the banner's pages", () -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        ActPreviewImage preview = AppHost.follow(ActPreviewImage.class);
        ViewPager pages = (ViewPager) preview.findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getCount());
        // The indicator is 1-based: on page index 0 it is formatted with 1 and the total of 2.
        assertEquals(preview.getString(R.string.viewpager_indicator, pages.getCurrentItem() + 1, 2),
                ((TextView) preview.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void myProductsEditIsSavedAndShownOnItsPage() throws IOException {
        annWithABag();
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        ActProductDetail detail = openMyProduct(main, "Leather bag");
        AppHost.waitFor("the product", () -> AppHost.showsText(detail.findViewById(R.id.tv_product_name), "Leather bag"));

        // On the owner's product, the operation button opens the add-product form's first step,
        // prefilled with the product's data.
        detail.findViewById(R.id.tv_operation).performClick();
        ActAddProductStepOne one = AppHost.follow(ActAddProductStepOne.class);
        EditText name = (EditText) one.findViewById(R.id.et_name);
        assertEquals("Leather bag", name.getText().toString());
        assertEquals("Bags & Cases", ((TextView) one.findViewById(R.id.tv_category)).getText().toString());
        name.setText("Leather tote");
        one.findViewById(R.id.btn_next).performClick();
        ActAddProductStepTwo two = AppHost.follow(ActAddProductStepTwo.class);
        EditText moq = (EditText) two.findViewById(R.id.et_moq);
        assertEquals("100 pcs", moq.getText().toString());
        moq.setText("50 pcs");
        two.findViewById(R.id.btn_done).performClick();
        AppHost.waitFor("the change saved", two::isFinishing);

        // Saving in step two also finishes step one, so both form screens close.
        assertTrue("the form closes", one.isFinishing());
        AppHost.waitFor("the changed name", () -> AppHost.showsText(detail.findViewById(R.id.tv_product_name), "Leather tote"));
        AppHost.waitFor("the changed attribute", () -> AppHost.showsText(detail.findViewById(R.id.list_view_ai), "50 pcs"));
        AppHost.waitFor("the kept attribute", () -> AppHost.showsText(detail.findViewById(R.id.list_view_ai), "Brown"));
    }

    @Test
    public void askingAboutAnotherCompanysProductOpensAChatWithItsAdmin() throws IOException {
        UserProfile ann = annWithABag();
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        AppHost.logIn("bob@beta.test", "secret2");
        // Ann's company page as the company search opens it.
        Intent toAcme = new Intent(RuntimeEnvironment.getApplication(), ActCompanyDetail.class)
                .putExtra("EXTRA_KEY", ann.getPosition()).putExtra("EXTRA_KEY2", "0");
        ActProductDetail detail = openProduct(Robolectric.buildActivity(ActCompanyDetail.class, toAcme).setup().get(),
                "Leather bag");
        AppHost.waitFor("the product", () -> AppHost.showsText(detail.findViewById(R.id.tv_product_name), "Leather bag"));

        TextView ask = (TextView) detail.findViewById(R.id.tv_operation);
        assertEquals(detail.getString(R.string.product_detail_ask_about), ask.getText().toString());
        ask.performClick();
        ActChat chat = AppHost.follow(ActChat.class);
        // The chat goes to the owning admin's address with the chat prefix added, titled with the
        // admin's name, and the company name is passed under EXTRA_KEY.
        assertEquals(ChatManager.addLovePrefix("ann@acme.test"), chat.getIntent().getStringExtra("Chater"));
        assertEquals("Ann Lee", chat.getIntent().getStringExtra("Talk_Name"));
        assertEquals("Acme Ltd", chat.getIntent().getStringExtra("EXTRA_KEY"));
    }

    @Test
    public void aDeletedProductShowsTheServersAnswer() {
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        AppHost.logIn("bob@beta.test", "secret2");
        // As a row of a products list opens it, for a product deleted since the list loaded.
        Intent toGone = new Intent(RuntimeEnvironment.getApplication(), ActProductDetail.class).putExtra("EXTRA_KEY", "999");
        Robolectric.buildActivity(ActProductDetail.class, toGone).setup();

        // The server's message is shown as a toast, so the test waits for that text.
        AppHost.waitFor("the error", () -> "This product was deleted.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
