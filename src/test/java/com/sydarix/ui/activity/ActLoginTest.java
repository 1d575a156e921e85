/*
 * Drives the login screen three ways: a registered company logging in with remember-password
 * ticked, a wrong password, and the enabling of the login button as the fields change. Each test
 * builds a fresh login activity with open(). The first test also uses open() to check that saved
 * credentials prefill a new screen.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActLoginTest {

    @Rule
    public AppHost host = new AppHost();

    private ActLogin open() {
        return Robolectric.buildActivity(ActLogin.class).setup().get();
    }

    private static void type(ActLogin login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void registeredCompanyLogsInReachesTheMainScreenAndIsRemembered() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActLogin login = open();
        type(login, "ann@acme.test", "secret1");
        ((CheckBox) login.findViewById(R.id.ckb_remember_pwd)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();

        // Login is answered asynchronously, and the main screen only starts after the server
        // accepts.
        AppHost.waitFor("the main screen", AppHost::hasStartedActivity);
        AppHost.follow(ActMain.class);
        // A second login activity reads the remembered credentials, so both fields come back
        // filled.
        ActLogin again = open();
        assertEquals("ann@acme.test", ((EditText) again.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActLogin login = open();
        type(login, "ann@acme.test", "wrong-password");
        login.findViewById(R.id.btn_login).performClick();

        // The error arrives asynchronously as a toast. Waiting for it ensures the server has
        // answered before the test checks that no screen opened.
        AppHost.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(AppHost.hasStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginIsEnabledOnlyWithAnEmailAndAPassword() {
        ActLogin login = open();
        Button button = login.findViewById(R.id.btn_login);
        // Each type call sets both fields. The three steps test an empty password, a malformed
        // e-mail, and then a valid pair.
        type(login, "ann@acme.test", "");
        assertFalse(button.isEnabled());
        type(login, "not-an-email", "secret1");
        assertFalse(button.isEnabled());
        type(login, "ann@acme.test", "secret1");
        assertTrue(button.isEnabled());
    }
}
