/*
 * Covers confirming and cancelling an email change. Both tests go through changeAddress, which
 * registers a company, logs in, opens the email row of the account settings and submits a new
 * address with the current password. It stops on the result screen, which shows the former and new
 * addresses. Confirming via the bottom container closes both screens, and afterwards only the new
 * address logs in. Cancelling waits for the success toast, and afterwards only the former address
 * logs in. The helper stores the form in a field so the tests can check it too.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActModifyEmailTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Set by changeAddress; the tests use it to check that the form closes and to read string
     * resources.
     */
    private ActModifyEmail form;

    /** From the account tab's list, changes ann's address to ann@new.test and returns the result screen. */
    private ActModifyEmailResult changeAddress() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
        AppHost.tapAccountRow(main, R.id.lv_my_account, R.string.account_settings_email_address);
        form = AppHost.follow(ActModifyEmail.class);
        // The form is prefilled with the logged-in account's current address.
        assertEquals("ann@acme.test", ((EditText) form.findViewById(R.id.et_current_email)).getText().toString());
        ((EditText) form.findViewById(R.id.et_new_email)).setText("ann@new.test");
        ((EditText) form.findViewById(R.id.et_pwd)).setText("secret1");
        form.findViewById(R.id.btn_done).performClick();
        // The result screen is followed only once an activity start is pending, since the change
        // request must answer first.
        AppHost.waitFor("the result screen", AppHost::hasStartedActivity);
        ActModifyEmailResult result = AppHost.follow(ActModifyEmailResult.class);
        assertEquals("ann@acme.test", ((TextView) result.findViewById(R.id.tv_former_email)).getText().toString());
        assertEquals("ann@new.test", ((TextView) result.findViewById(R.id.tv_new_email)).getText().toString());
        return result;
    }

    @Test
    public void theNewAddressLogsInAfterTheChangeIsConfirmed() {
        ActModifyEmailResult result = changeAddress();
        result.findViewById(R.id.bottom_container).performClick();

        // Confirming closes the result screen and the form at once, which is why these checks need
        // no wait.
        assertTrue(result.isFinishing());
        assertTrue(form.isFinishing());
        assertNotNull(AppHost.account("ann@new.test", "secret1"));
        assertNull(AppHost.account("ann@acme.test", "secret1"));
    }

    @Test
    public void cancellingOnTheResultScreenRestoresTheFormerAddress() {
        ActModifyEmailResult result = changeAddress();
        result.findViewById(R.id.tv_cancel).performClick();

        // Cancelling goes back to the server, so the test waits for the success toast before
        // checking which address logs in.
        AppHost.waitFor("the cancel to succeed", () -> form.getString(R.string.success).equals(AppHost.latestToast()));
        assertNotNull(AppHost.account("ann@acme.test", "secret1"));
        assertNull(AppHost.account("ann@new.test", "secret1"));
    }
}
