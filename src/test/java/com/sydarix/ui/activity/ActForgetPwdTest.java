/*
 * Reaches the forgot-password screen from the login link and submits an e-mail address, once for a
 * registered company and once for an address with no account. The first test checks the success
 * toast and the mail in the host's outbox, then logs in with the mailed password. The second
 * checks the server's error toast and that the screen stays open.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActForgetPwdTest {

    @Rule
    public AppHost host = new AppHost();

    /** From the login screen's "Forgot password?" link, the e-mail typed and sent. */
    private static ActForgetPwd sendReset(String email) {
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ActForgetPwd screen = AppHost.follow(ActForgetPwd.class);
        ((EditText) screen.findViewById(R.id.tv_email)).setText(email);
        screen.findViewById(R.id.btn_done).performClick();
        return screen;
    }

    @Test
    public void aResetPasswordIsMailedAndLogsIn() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActForgetPwd screen = sendReset("ann@acme.test");

        AppHost.waitFor("the screen to close", screen::isFinishing);
        assertEquals(screen.getString(R.string.success), AppHost.latestToast());
        // In each outbox entry, element 0 is the recipient and element 2 the body. The new
        // password is the text after the body's last space: a body ending "password: abc123" gives
        // abc123.
        String[] mail = host.outbox().get(0);
        assertEquals("ann@acme.test", mail[0]);
        AppHost.logIn("ann@acme.test", mail[2].substring(mail[2].lastIndexOf(' ') + 1));
    }

    @Test
    public void anUnknownEmailShowsTheServersErrorAndStays() {
        // Nothing is registered in this test, so the server does not know the address.
        ActForgetPwd screen = sendReset("nobody@acme.test");

        AppHost.waitFor("the error", () -> AppHost.latestToast() != null);
        assertEquals("No account uses this e-mail address.", AppHost.latestToast());
        assertFalse(screen.isFinishing());
    }
}
