/*
 * Checks that a team member's edited first name, position and photo are saved and shown. The test
 * opens the user's own company page and finds the member's row on the team tab. It edits the name
 * and job, then takes a camera photo through the source dialog and waits for the cropped picture.
 * After saving it waits for the new name and job on the team tab and the new name on the main
 * screen's account area. Finally it reads the member list from the server to check the uploaded
 * photo URL.
 */
package com.sydarix.ui.activity;

import static com.sydarix.AppHost.waitForText;
import static com.sydarix.ui.activity.CompanyPages.findText;
import static com.sydarix.ui.activity.CompanyPages.openTab;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActModifyPersonalInfoTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void myNewNameJobAndPhotoAreSavedAndShownOnTheTeamAndAccountTabs() throws Exception {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        ActCompanyDetail page = AppHost.openMyCompany(main);
        openTab(page, 1);
        waitForText(tabs(page), "Ann Lee");

        View row = findText(tabs(page), "Ann Lee");
        // Starting from the view holding the name, the loop climbs parent by parent until it
        // reaches the row that contains the modify link.
        while (row.findViewById(R.id.tv_modify) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_modify).performClick();
        ActModifyPersonalInfo edit = AppHost.follow(ActModifyPersonalInfo.class);
        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Anna");
        ((EditText) edit.findViewById(R.id.et_position)).setText("Director");
        // Photo access is set up before the tap that opens the source dialog.
        CompanyPages.allowPhotos();
        edit.findViewById(R.id.iv_modify).performClick();
        // The first row takes a photo with the camera.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Hands a photo back to the editor in place of the camera app.
        CompanyPages.returnPhoto(edit);
        AppHost.waitFor("the cropped picture", () -> CompanyPages.showsLoadedPicture(
                (ImageView) edit.findViewById(R.id.iv_company_logo)));
        edit.findViewById(R.id.btn_done).performClick();
        AppHost.waitFor("the edit screen to close", edit::isFinishing);

        // The displayed name is the edited first name followed by the unchanged last name.
        waitForText(tabs(page), "Anna Lee");
        waitForText(tabs(page), "Director");
        // The main screen's fragment container also shows the name, so the change must reach that
        // screen as well as the company page.
        waitForText(main.findViewById(R.id.fragment_container), "Anna Lee");
        UserProfile anna = AppHost.account("ann@acme.test", "secret1");
        // The member list is fetched from the server. Its first entry is taken as the edited
        // member, and the photo URL is read from getCompany on that entry.
        UserProfile member = ((List<UserProfile>) ResultParser.getInstance().parseUserList(AppHost.post(ApiRequestBuilder
                .getInstance().buildCompanyUserListRequest(anna.getPosition(), anna.getRealName()))).getBackData()).get(0);
        assertTrue(member.getCompany(), member.getCompany().matches("http://.*/files/1/.*\\.jpg"));
    }
}
