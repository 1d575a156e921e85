package com.sydarix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.garrevo.core.QDService;
import android.widget.EditText;

import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.activity.ActLogin;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.helper.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * Runs each test against a fresh replacement server on the ports the app's setting points at, and
 * drives the app in Robolectric the way the device would: activities the app starts are created
 * in turn, and the IM service is handed to the app when it binds it.
 */
public class AppHost extends ExternalResource {

    private ReplacementServer server;
    private QDService service;

    @Override
    protected void before() throws Throwable {
        server = new ReplacementServer();
        server.start();
        // Robolectric does not create a bound service on its own: give bindService a real QDService.
        service = Robolectric.setupService(QDService.class);
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), QDService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), QDService.class), binder);
    }

    @Override
    protected void after() {
        // A client left connected would log in again on the next test's server and report it there.
        if (service.m_ClientMgr != null) {
            service.DisConnect();
        }
        server.stop();
    }

    /** Posts one request built by the app's ApiRequestBuilder, as setup; returns the reply. */
    public static String post(String body) {
        return ApiClient.post("http://203.0.113.10:9903/APIInterface", body);
    }

    /** Registers a company with its admin; the admin can then log in. */
    public static String registerCompany(String email, String password, String companyName, String type) {
        return post(ApiRequestBuilder.getInstance().buildRegisterCompanyRequest(email, password, companyName,
                "Ann", "Lee", "", "1 Main St", "121.47", "31.23", type, "Sales", "China", "Shanghai",
                "Shanghai", "Main St", "", "Huangpu", "1"));
    }

    /** The backend's login reply for a user, read by the app's parser (user id in realName, company id in position). */
    public static UserProfile account(String email, String password) {
        return (UserProfile) ResultParser.getInstance()
                .parseUserInfo(post(ApiRequestBuilder.getInstance().buildUserLoginRequest(email, password))).getBackData();
    }

    /** Logs in through the login screen, as a user does, and returns the main screen it opens. */
    public static ActMain logIn(String email, String password) {
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the main screen", AppHost::hasStartedActivity);
        return follow(ActMain.class);
    }

    /** Lets the main looper run, with the clock moving, until the condition holds or 10 s pass. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether the app has asked for an activity that has not been followed yet. */
    public static boolean hasStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Creates, starts and resumes the activity the app asked for last, as the system would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        assertTrue("started " + next.getComponent() + " instead of " + expected.getName(),
                expected.getName().equals(next.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }
}
