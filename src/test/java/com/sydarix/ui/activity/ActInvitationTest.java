/*
 * Logs in a registered company, opens the account tab's toolbar menu and picks its second popup
 * item to reach the invitation screen. It fills two of the e-mail fields, then waits for the
 * success banner and for the screen to finish.
 */
package com.sydarix.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActInvitationTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theToolbarMenuInvitesByEmailAndTheScreenConfirmsAndCloses() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
        main.findViewById(R.id.iv_menu).performClick();
        // The menu shows as a popup window, so the item is found through the application's latest
        // popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_item2).performClick();
        ActInvitation invitation = AppHost.follow(ActInvitation.class);
        ((EditText) invitation.findViewById(R.id.et_email)).setText("cat@gamma.test");
        ((EditText) invitation.findViewById(R.id.et_email3)).setText("dan@delta.test");
        invitation.findViewById(R.id.btn_next).performClick();

        AppHost.waitFor("the success banner",
                () -> invitation.findViewById(R.id.ll_top_success).getVisibility() == View.VISIBLE);
        AppHost.waitFor("the screen to close", invitation::isFinishing);
    }
}
