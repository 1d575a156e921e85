/*
 * Robolectric tests of registration, driven from the login screen's Register button through
 * ActRegisterTrans to the ActRegisterVerify form. In the first test a supplier confirms a typed
 * company name, goes through the address step, sees the admin result screen and finally logs in.
 * In the second a new member picks a listed company, and its admin accepts the request on the
 * notifications tab before the member logs in. In the third an email that is already registered is
 * refused with a toast. openForm fills the shared trans field, so a test reads trans only after
 * calling openForm.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.ui.fragment.FrgNotify;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.Country;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActRegisterVerifyTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Set by openForm so that a test can later check that the choice screen closed with the rest
     * of the registration.
     */
    private ActRegisterTrans trans;

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** From the login screen's Register button, through the buyer or supplier choice, to the form. */
    private ActRegisterVerify openForm(int choice, String email, String password) {
        // Each call builds a new login screen, so every test starts its registration from scratch.
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        trans = AppHost.follow(ActRegisterTrans.class);
        trans.findViewById(choice).performClick();
        ActRegisterVerify form = AppHost.follow(ActRegisterVerify.class);
        type(form, R.id.et_first_name, "Ann");
        type(form, R.id.et_last_name, "Lee");
        type(form, R.id.et_email, email);
        type(form, R.id.et_password, password);
        // The confirmation gets the same password, so a mismatch never blocks the Next button.
        type(form, R.id.et_confirm_password, password);
        type(form, R.id.et_position, "Sales");
        return form;
    }

    /** Picks the first company the search lists for the keyword. */
    private static void pickListedCompany(ActRegisterVerify form, String keyword) {
        form.findViewById(R.id.et_company).performClick();
        ActGetCompany picker = AppHost.follow(ActGetCompany.class);
        type(picker, R.id.et_content, keyword);
        ListView list = picker.findViewById(R.id.list_view);
        // The picker searches after text is typed, so the test waits for at least one result
        // before clicking row 0.
        AppHost.waitFor("the companies found", () -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        // Delivers the picker's result to the form, which then holds the picked company.
        AppHost.returnResult(picker, form);
    }

    /**
     * Walks the tree depth first and returns the first view that has the id and is itself VISIBLE.
     * A hidden match is skipped but its children are still searched, and a visible view is
     * returned even if an ancestor is hidden. It returns null when nothing matches, which is what
     * the wait after the click relies on.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The admin answers the member's request on the notifications tab's row with accept or refuse. */
    private static void answerJoinRequest(String adminEmail, String adminPassword, int answer) {
        ActMain main = AppHost.logIn(adminEmail, adminPassword);
        // The click on rbtn2 shows FrgNotify, whose list view is looked up next.
        main.findViewById(R.id.rbtn2).performClick();
        View container = main.findViewById(R.id.fragment_container);
        ListView list = AppHost.fragment(main, FrgNotify.class).getView().findViewById(R.id.fragment_list_view);
        // A user answers once the list has loaded and its refresh has ended.
        AppHost.waitForLoad("the member's request", list, () -> find(container, answer) != null);
        find(container, answer).performClick();
        // Once answered, the row's button no longer shows, so find returns null and the wait ends.
        AppHost.waitFor("the answered request to leave the list", () -> find(container, answer) == null);
    }

    @Test
    public void aSupplierRegistersANewCompanyWithItsAddressAndItsAdminLogsIn() {
        ActRegisterVerify form = openForm(R.id.iv_supplier, "ann@acme.test", "secret1");
        form.findViewById(R.id.et_company).performClick();
        ActGetCompany picker = AppHost.follow(ActGetCompany.class);
        type(picker, R.id.et_content, "Acme Ltd");
        ((EditText) picker.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.returnResult(picker, form);
        form.findViewById(R.id.btn_next).performClick();

        // Next does not open the address step at once, so the test waits until some activity has
        // been started.
        AppHost.waitFor("the address step", AppHost::hasStartedActivity);
        ActRegisterEnterLocation address = AppHost.follow(ActRegisterEnterLocation.class);
        assertFalse("Next without country and city", address.findViewById(R.id.btn_next).isEnabled());
        address.findViewById(R.id.et_country).performClick();
        ActGetCountry countries = AppHost.follow(ActGetCountry.class);
        ListView list = countries.findViewById(R.id.list_view);
        // Waits for the full list of more than 3 countries first, so the later count of 3 comes
        // from the filter and not from a list still loading.
        AppHost.waitFor("the countries", () -> list.getCount() > 3);
        type(countries, R.id.et_content, "China");
        AppHost.waitFor("the countries found", () -> list.getCount() == 3);
        assertEquals("China", ((Country) list.getItemAtPosition(0)).getName());
        shadowOf(list).performItemClick(0);
        // The country picker finishes itself after the click, and returnResult then delivers the
        // pick to the address step.
        AppHost.waitFor("the picked country", countries::isFinishing);
        AppHost.returnResult(countries, address);
        type(address, R.id.et_city, "Shanghai");
        type(address, R.id.et_district, "Huangpu");
        address.findViewById(R.id.tv_locate).performClick();
        // The locate text goes GONE once locating has finished. Only after country, city and
        // locating does Next become enabled.
        AppHost.waitFor("the place on the map", () -> address.findViewById(R.id.tv_locate).getVisibility() == View.GONE);
        assertTrue(address.findViewById(R.id.btn_next).isEnabled());
        address.findViewById(R.id.btn_next).performClick();

        AppHost.waitFor("the result", AppHost::hasStartedActivity);
        ActRegisterAdminResult result = AppHost.follow(ActRegisterAdminResult.class);
        assertEquals("ann@acme.test", ((TextView) result.findViewById(R.id.tv_email)).getText().toString());
        result.findViewById(R.id.btn_finish).performClick();
        // Finish on the result screen has to close all four registration screens, including the
        // choice screen kept in trans.
        AppHost.waitFor("the registration screens to close",
                () -> result.isFinishing() && address.isFinishing() && form.isFinishing() && trans.isFinishing());
        AppHost.logIn("ann@acme.test", "secret1");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        // The profile's getSchool holds "2" and its getIndustry holds the latitude found by
        // locating, as the assertion messages label them.
        assertEquals("supplier company", "2", ann.getSchool());
        assertEquals("geocoded latitude", "31.2304", ann.getIndustry());
    }

    @Test
    public void aMemberJoinsAPickedCompanyAndLogsInOnceItsAdminAccepts() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActRegisterVerify form = openForm(R.id.iv_supplier, "bob@acme.test", "secret2");
        // Picks the first listed company for "Acme", so the member joins Ann's company instead of
        // creating a new one.
        pickListedCompany(form, "Acme");
        form.findViewById(R.id.btn_next).performClick();

        AppHost.waitFor("the result", AppHost::hasStartedActivity);
        ActRegisterMemberResult result = AppHost.follow(ActRegisterMemberResult.class);
        result.findViewById(R.id.btn_finish).performClick();
        AppHost.waitFor("the registration screens to close",
                () -> result.isFinishing() && form.isFinishing() && trans.isFinishing());
        answerJoinRequest("ann@acme.test", "secret1", R.id.iv_accept);
        // No assertion follows: the test ends when logIn returns for the accepted member.
        AppHost.logIn("bob@acme.test", "secret2");
    }

    @Test
    public void aTakenEmailIsRefusedOnTheForm() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActRegisterVerify form = openForm(R.id.iv_supplier, "ann@acme.test", "secret2");
        pickListedCompany(form, "Acme");
        form.findViewById(R.id.btn_next).performClick();

        // The refusal shows as a toast, so the test waits until any toast text exists before
        // comparing it.
        AppHost.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This e-mail address is already registered.", ShadowToast.getTextOfLatestToast());
        // The form stays open, and no next screen has been started.
        assertFalse(AppHost.hasStartedActivity());
    }
}
