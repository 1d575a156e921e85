/*
 * Robolectric tests for the contacts page of the main screen, for a company with two partner
 * companies. setUp registers the three accounts, links them as partners, logs in, opens the
 * contacts tab and its second page, and waits until a contact is listed. The tests compare the
 * exact ordered row texts, so grouping, letter headers and the order of names matter. They cover
 * grouping by first letter, the side bar, the search filter, the per-contact menu, and blocking.
 */
package com.sydarix.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.activity.ActChat;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.ActMain;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The contacts page of Acme Ltd (Ann), whose contacts are Zoe Young of Beta Ltd and Bill Brown of Zeta Co. */
@RunWith(RobolectricTestRunner.class)
public class FrgContactContentTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Set by setUp before each test, and read by the helpers below.
     */
    private ActMain main;
    private View page;
    private ListView list;

    /**
     * Registers another company in Shanghai with type "1" and makes it a partner of the given
     * account; the surname argument is what the list later shows first, e.g. "Zoe Young".
     */
    private static UserProfile contactOf(UserProfile ann, String email, String company, String surname, String name) {
        AppHost.post(ApiRequestBuilder.getInstance().buildRegisterCompanyRequest(email, "secret2", company,
                surname, name, "", "1 Main St", "121.47", "31.23", "1", "Sales", "China", "Shanghai",
                "Shanghai", "Main St", "", "Huangpu", "1"));
        UserProfile user = AppHost.account(email, "secret2");
        AppHost.makePartners(user, ann);
        return user;
    }

    @Before
    public void setUp() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        contactOf(ann, "zoe@beta.test", "Beta Ltd", "Zoe", "Young");
        contactOf(ann, "bill@zeta.test", "Zeta Co", "Bill", "Brown");

        main = AppHost.logIn("ann@acme.test", "secret1");
        // Opens the contacts tab; its container's pager is then moved to index 1, the page holding
        // the contact list.
        main.findViewById(R.id.rbtn4).performClick();
        ((ViewPager) AppHost.fragment(main, FrgContactContainer.class).getView().findViewById(R.id.view_pager))
                .setCurrentItem(1);
        page = AppHost.fragment(main, FrgContactContent.class).getView();
        list = page.findViewById(R.id.list_view);
        // Waiting for a known name makes sure each test starts with the list loaded.
        AppHost.waitForText(list, "Zoe Young");
    }

    private void waitForRows(String... texts) {
        // Equality, not containment: the shown texts must match in number and order.
        AppHost.waitFor("rows " + Arrays.toString(texts), () -> AppHost.shownTexts(list).equals(Arrays.asList(texts)));
    }

    /** Taps the contact's row, then the menu entry with that text. */
    private void choose(int row, int entry) {
        // The row index is used both as the child picked and as the clicked position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView entries = menu.findViewById(R.id.list_view);
        // The entry is found by its text once the menu list holds it, then tapped.
        AppHost.tapRow(entries, AppHost.waitForRow(entries, main.getString(entry)));
    }

    @Test
    public void contactsAndCompaniesAreListedUnderTheirFirstLetters() {
        // By contact: each letter header is followed by the contact and then the contact's
        // company.
        waitForRows("B", "Bill Brown", "Zeta Co", "Z", "Zoe Young", "Beta Ltd");

        View sideBar = page.findViewById(R.id.side_bar_view);
        long now = SystemClock.uptimeMillis();
        // A press 12 pixels above the side bar's bottom is expected to select position 1, under
        // the Z group.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() - 12, 0));
        AppHost.waitFor("the Z contact selected", () -> list.getSelectedItemPosition() == 1);

        page.findViewById(R.id.company_button).performClick();
        // In company mode the grouping follows the company's first letter, with the company before
        // its contact.
        waitForRows("B", "Beta Ltd", "Zoe Young", "Z", "Zeta Co", "Bill Brown");
    }

    @Test
    public void theSearchBoxFiltersTheCheckedTabByItsNames() {
        EditText search = page.findViewById(R.id.et_search);
        // Lowercase input is expected to match the capitalised names, and only the matching group
        // stays.
        search.setText("zo");
        waitForRows("Z", "Zoe Young", "Beta Ltd");

        page.findViewById(R.id.company_button).performClick();
        search.setText("ze");
        waitForRows("Z", "Zeta Co", "Bill Brown");
    }

    @Test
    public void aContactsMenuOpensAChatWithHimAndHisCompanysPage() {
        choose(0, R.string.dialog_send_message);
        AppHost.waitFor("the chat", AppHost::hasStartedActivity);
        ActChat chat = AppHost.follow(ActChat.class);
        // The chat screen gets the contact's login with a fixed prefix as its chat partner.
        assertEquals("love_bill@zeta.test", chat.getIntent().getStringExtra("Chater"));
        AppHost.waitForText(chat.getWindow().getDecorView(), "Bill Brown");

        choose(0, R.string.dialog_see_company_profile);
        AppHost.waitFor("the company page", AppHost::hasStartedActivity);
        ActCompanyDetail company = AppHost.follow(ActCompanyDetail.class);
        AppHost.waitForText(company.getWindow().getDecorView(), "Zeta Co");
    }

    @Test
    public void aCompanyIsBlockedAndUnblockedAfterAConfirmation() {
        choose(0, R.string.dialog_black_contact);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.waitForText(confirm.getWindow().getDecorView(), main.getString(R.string.contact_content_confirm_block));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The blocked label row appears right after the blocked contact's company, and goes again
        // once unblocked.
        waitForRows("B", "Bill Brown", "Zeta Co", main.getString(R.string.li_blocked), "Z", "Zoe Young", "Beta Ltd");

        choose(0, R.string.dialog_un_black_contact);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows("B", "Bill Brown", "Zeta Co", "Z", "Zoe Young", "Beta Ltd");
    }
}
