/*
 * Robolectric tests for the main screen's account tab, each starting from openAccountTab, which
 * registers a company and logs its account in. The UI is driven through AppHost helpers and
 * results are checked on the server, in shared preferences, in the IM connection or on the
 * clipboard. They cover deleting the account, blocking and unblocking all contacts, signing out,
 * and the QR card with its copy menu.
 */
package com.sydarix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.XmlParser;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.activity.ActLogin;
import com.sydarix.ui.activity.ActMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrgAccountTest {

    /**
     * JUnit makes a new test object per test method, so each test gets its own rule instance.
     */
    @Rule
    public AppHost host = new AppHost();

    /** Registers Acme Ltd with ann, logs her in and opens the main screen's account tab. */
    private static ActMain openAccountTab() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        return AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
    }

    @Test
    public void deletingTheAccountAfterConfirmingReturnsToLoginAndTheAccountCannotLogIn() {
        ActMain main = openAccountTab();
        // The confirmation is taken as the latest dialog, so no other dialog may open between the
        // tap and the click.
        AppHost.tapAccountRow(main, R.id.lv_my_account, R.string.account_settings_delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // follow is called only once an activity has been started, so it has one to take.
        AppHost.waitFor("the login screen", AppHost::hasStartedActivity);
        AppHost.follow(ActLogin.class);
        // A deleted account gives null when looked up again.
        assertNull(AppHost.account("ann@acme.test", "secret1"));
    }

    @Test
    public void blockingAllContactsRefusesAnotherCompanysRequestUntilUnblocked() {
        ActMain main = openAccountTab();
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        UserProfile bob = AppHost.account("bob@beta.test", "secret2");
        // Built once and posted twice, straight to the server rather than through the UI: refused
        // while blocked, accepted after.
        String request = ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(
                bob.getRealName(), bob.getPosition(), ann.getPosition(), "Hello from Beta");
        ListView settings = main.findViewById(R.id.lv_settings);

        AppHost.tapAccountRow(main, R.id.lv_settings, R.string.account_settings_block_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's label turning to "unblock all" shows the block has finished before the request
        // is posted.
        AppHost.waitForRow(settings, main.getString(R.string.account_settings_unblock_all));
        assertEquals("This company does not accept requests now.",
                XmlParser.parseString(AppHost.post(request)).getProp("ErrorInfo"));

        AppHost.tapAccountRow(main, R.id.lv_settings, R.string.account_settings_unblock_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitForRow(settings, main.getString(R.string.account_settings_block_all));
        // ErrorCode "0" is the accepted outcome, in contrast to the refusal text above.
        assertEquals("0", XmlParser.parseString(AppHost.post(request)).getProp("ErrorCode"));
    }

    @Test
    public void signingOutOpensLoginClearsTheSavedLoginAndClosesTheImConnection() {
        ActMain main = openAccountTab();
        SydaRixApplication app = (SydaRixApplication) RuntimeEnvironment.getApplication();
        AppHost.tapAccountRow(main, R.id.lv_settings, R.string.account_settings_sign_out);

        AppHost.follow(ActLogin.class);
        assertTrue(main.isFinishing());
        // Signing out must leave the login_info preferences with no entries at all.
        assertTrue(app.getSharedPreferences("login_info", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(app.getDataManager().qdService.m_ClientMgr.IsConnect());
    }

    @Test
    public void theQrCardOpensInADialogAndCopyPutsTheCompanyIdOnTheClipboard() {
        ActMain main = openAccountTab();
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        main.findViewById(R.id.iv_qr_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TextView companyId = main.findViewById(R.id.tv_yoo_id);
        // The id shown on the card is the profile's getJob value, and it is also what copy must
        // place on the clipboard.
        assertEquals(ann.getJob(), companyId.getText().toString());
        companyId.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ann.getJob(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());
        // Copying only closes the popup; no new screen may start.
        assertFalse(AppHost.hasStartedActivity());
    }
}
