/*
 * Checks that a logo picked from the gallery is cropped, uploaded and shown on the company page. A
 * product is added first so the products tab has a row to watch. The header logo is confirmed
 * empty before the change. The editor's picture control opens a source dialog, and a photo is
 * returned to the editor. Once the cropped picture shows, saving closes the editor. The stored
 * logo URL is then read from the server, the header logo must appear, and both the products tab
 * and the team tab must still show their rows.
 */
package com.sydarix.ui.activity;

import static com.sydarix.AppHost.waitForText;
import static com.sydarix.ui.activity.CompanyPages.openMyCompany;
import static com.sydarix.ui.activity.CompanyPages.openTab;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Company;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActModifyCompanyLogoTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aLogoPickedFromTheGalleryIsUploadedAndShownOnTheCompanyPage() throws Exception {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        // This product's row is used after the upload to check that reloading the header does not
        // empty the products tab.
        AppHost.addProduct(AppHost.product(ann, "Red bag"));
        ActCompanyDetail page = openMyCompany("ann@acme.test", "secret1", "Acme Ltd");
        ImageView logo = page.findViewById(R.id.iv_content_company_logo);
        // Baseline: the header logo shows no loaded picture yet, so the later wait proves the new
        // logo arrived.
        assertFalse(CompanyPages.showsLoadedPicture(logo));
        openTab(page, 2);
        waitForText(tabs(page), "Red bag");

        page.findViewById(R.id.tv_modify).performClick();
        ActModifyCompanyLogo edit = AppHost.follow(ActModifyCompanyLogo.class);
        // Photo access is set up before the tap that opens the source dialog.
        CompanyPages.allowPhotos();
        edit.findViewById(R.id.iv_modify).performClick();
        AlertDialog source = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The second row picks from the gallery.
        source.getListView().performItemClick(null, 1, 1);
        // Hands a photo back to the editor in place of the gallery app.
        CompanyPages.returnPhoto(edit);
        AppHost.waitFor("the cropped picture", () -> CompanyPages.showsLoadedPicture(
                (ImageView) edit.findViewById(R.id.iv_company_logo)));
        edit.findViewById(R.id.btn_done).performClick();
        AppHost.waitFor("the logo screen to close", edit::isFinishing);

        Company saved = (Company) ResultParser.getInstance().parseCompanyDetail(AppHost.post(ApiRequestBuilder
                .getInstance().buildCompanyInfoRequest(ann.getPosition(), ann.getRealName()))).getBackData();
        // The logo URL is passed as the failure message so a mismatch shows the actual value.
        assertTrue(saved.getLogo(), saved.getLogo().matches("http://.*/files/2/.*\\.jpg"));
        // Event 13 reloads the header, which fades in the uploaded logo; the tabs keep their rows.
        AppHost.waitFor("the new logo in the header", () -> CompanyPages.showsLoadedPicture(logo));
        waitForText(tabs(page), "Red bag");
        // Switching to the team tab checks that its rows also survived the reload.
        openTab(page, 1);
        waitForText(tabs(page), "Ann Lee");
    }
}
