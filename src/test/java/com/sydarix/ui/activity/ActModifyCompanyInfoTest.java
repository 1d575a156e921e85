/*
 * Checks that an admin's edit of the company's about-us text and year goes through the info
 * editor, shows up on the company page's tabs once the editor closes, and is stored on the server.
 * The stored values are read back by building a company-info request for the account and parsing
 * the reply into a Company.
 */
package com.sydarix.ui.activity;

import static com.sydarix.AppHost.waitForText;
import static com.sydarix.ui.activity.CompanyPages.openMyCompany;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class ActModifyCompanyInfoTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theAdminsEditIsSavedAndShownOnTheCompanyPage() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        ActCompanyDetail page = openMyCompany("ann@acme.test", "secret1", "Acme Ltd");
        // Waiting for the original content confirms the tabs have loaded before the edit, so the
        // later waits can only pass after a refresh.
        waitForText(tabs(page), "1 Main St");

        page.findViewById(R.id.tv_modify_info).performClick();
        ActModifyCompanyInfo edit = AppHost.follow(ActModifyCompanyInfo.class);
        ((EditText) edit.findViewById(R.id.et_about_us)).setText("We make bags");
        ((EditText) edit.findViewById(R.id.et_year)).setText("1999");
        edit.findViewById(R.id.btn_done).performClick();
        // The page is checked only after the editor has finished, because saving happens between
        // the click and the close.
        AppHost.waitFor("the edit screen to close", edit::isFinishing);
        waitForText(tabs(page), "We make bags");
        waitForText(tabs(page), "1999");
        // Refetching from the server shows the values were stored, not just shown locally on the
        // page.
        Company saved = (Company) ResultParser.getInstance().parseCompanyDetail(AppHost.post(ApiRequestBuilder
                .getInstance().buildCompanyInfoRequest(ann.getPosition(), ann.getRealName()))).getBackData();
        assertEquals("We make bags", saved.getAboutUs());
        assertEquals("1999", saved.getYear());
    }
}
