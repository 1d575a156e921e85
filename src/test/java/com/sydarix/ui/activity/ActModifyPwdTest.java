/*
 * Checks the change-password form reached from the account settings list. One test changes the
 * password and checks that only the new one logs in. The other shows two refusals. A wrong current
 * password gets a toast straight away. A password changed on the server behind the form's back
 * gets the server's error, and the form stays open. The forgot-password link must then open the
 * reset screen. openForm registers and logs in anew on each call, and submit fills all three
 * fields and presses done.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActModifyPwdTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Each call registers a company, logs in, opens the account tab and taps the change-password
     * row, then returns the form that starts.
     */
    private static ActModifyPwd openForm() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
        AppHost.tapAccountRow(main, R.id.lv_my_account, R.string.account_settings_change_pwd);
        return AppHost.follow(ActModifyPwd.class);
    }

    /**
     * The same value goes into both the new and the confirm field, so only the current-password
     * check can refuse the submission.
     */
    private static void submit(ActModifyPwd form, String current, String password) {
        ((EditText) form.findViewById(R.id.et_current_pwd)).setText(current);
        ((EditText) form.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) form.findViewById(R.id.et_confirm_pwd)).setText(password);
        form.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void theNewPasswordLogsIn() {
        ActModifyPwd form = openForm();
        submit(form, "secret1", "secret2");

        AppHost.waitFor("the form to close", form::isFinishing);
        // Success closes the form and shows the change tip as a toast.
        assertEquals(form.getString(R.string.modify_pwd_change_tip), AppHost.latestToast());
        assertNotNull(AppHost.account("ann@acme.test", "secret2"));
        assertNull(AppHost.account("ann@acme.test", "secret1"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheForgotLinkOpensTheResetScreen() {
        ActModifyPwd form = openForm();
        submit(form, "guess12", "secret2");
        // Asserted with no wait, so this refusal is shown synchronously on the click.
        assertEquals(form.getString(R.string.modify_pwd_mistake), AppHost.latestToast());

        // Changed meanwhile on another phone: the saved password is stale, and the server refuses it.
        String annId = AppHost.account("ann@acme.test", "secret1").getRealName();
        // Changes the password directly through the API, so the form's next submission with the
        // old value reaches the server and is rejected there.
        AppHost.post(ApiRequestBuilder.getInstance().buildUserModifyPasswordRequest(annId, "secret1", "other12"));
        submit(form, "secret1", "secret2");
        AppHost.waitFor("the server's error", () -> "The current password is wrong.".equals(AppHost.latestToast()));
        // After the server refuses, the form stays open, and the password set behind its back is
        // still the one that logs in.
        assertFalse(form.isFinishing());
        assertNotNull(AppHost.account("ann@acme.test", "other12"));

        form.findViewById(R.id.tv_forgot_pwd).performClick();
        // Following ActForgetPwd here is the check that the link opened the reset screen.
        AppHost.follow(ActForgetPwd.class);
    }
}
