/*
 * Drives the company-address editor end to end under Robolectric. It opens a registered company's
 * page and starts the editor from its modify-address link. Tapping the country field opens the
 * country picker, and the picker's result is handed back to the editor before the other address
 * fields are typed. The locate action has to finish before saving. The test then checks the joined
 * address shown on the page's tabs, and refetches the company record from the server to check the
 * country and coordinates.
 */
package com.sydarix.ui.activity;

import static com.sydarix.AppHost.waitForText;
import static com.sydarix.ui.activity.CompanyPages.openMyCompany;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Company;
import com.sydarix.entity.Country;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActModifyCompanyAddressTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aNewAddressPickedAndLocatedIsSavedAndShownOnTheCompanyPage() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        ActCompanyDetail page = openMyCompany("ann@acme.test", "secret1", "Acme Ltd");
        // Waiting for the original street first confirms the tabs have loaded, so the later wait
        // for the new address can only pass after a reload.
        waitForText(tabs(page), "1 Main St");

        page.findViewById(R.id.tv_modify_address).performClick();
        ActModifyCompanyAddress edit = AppHost.follow(ActModifyCompanyAddress.class);
        // The editor opens with a preset country, which shows that the country checked at the end
        // came from the picker.
        assertEquals("China", ((TextView) edit.findViewById(R.id.et_country)).getText().toString());
        edit.findViewById(R.id.et_country).performClick();
        ActGetCountry countries = AppHost.follow(ActGetCountry.class);
        ListView list = countries.findViewById(R.id.list_view);
        AppHost.waitFor("the countries", () -> list.getAdapter().getCount() > 0);
        // Linear search for the row whose Country name is Germany; its index is then used both to
        // build the row view and as the click position.
        int germany = 0;
        while (!"Germany".equals(((Country) list.getAdapter().getItem(germany)).name)) {
            germany++;
        }
        list.performItemClick(list.getAdapter().getView(germany, null, list), germany, 0);
        // The picker finishes itself once a row is clicked, and returnResult then carries its
        // result over to the still-open editor.
        AppHost.waitFor("the picked country", countries::isFinishing);
        AppHost.returnResult(countries, edit);
        ((EditText) edit.findViewById(R.id.et_region)).setText("Berlin");
        ((EditText) edit.findViewById(R.id.et_city)).setText("Berlin");
        ((EditText) edit.findViewById(R.id.et_district)).setText("Mitte");
        ((EditText) edit.findViewById(R.id.et_street)).setText("Unter den Linden");
        ((EditText) edit.findViewById(R.id.et_number)).setText("5");
        edit.findViewById(R.id.tv_locate).performClick();
        // The locate link is no longer shown once a place has been found, which is the signal that
        // coordinates exist to be saved.
        AppHost.waitFor("the place on the map", () -> !edit.findViewById(R.id.tv_locate).isShown());
        edit.findViewById(R.id.btn_save).performClick();
        AppHost.waitFor("the address screen to close", edit::isFinishing);

        // The page shows the fields joined by commas without spaces: number first, then street,
        // district, city and region, with the country last.
        waitForText(tabs(page), "5,Unter den Linden,Mitte,Berlin,Berlin,Germany");
        // Reads the saved company straight from the server, independent of what the page displays.
        Company saved = (Company) ResultParser.getInstance().parseCompanyDetail(AppHost.post(ApiRequestBuilder
                .getInstance().buildCompanyInfoRequest(ann.getPosition(), ann.getRealName()))).getBackData();
        // Coordinates come back as strings, so they are compared as text, not as numbers.
        assertEquals("Germany", saved.getCountry());
        assertEquals("52.52", saved.getLatitude());
        assertEquals("13.405", saved.getLongitude());
    }
}
