package com.sydarix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.MapsInitializer;
import com.garrevo.core.QDService;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.chat.ImPeer;
import com.sydarix.api.request.ResultParser;
import com.sydarix.api.request.XmlParser;
import com.sydarix.entity.Product;
import com.sydarix.entity.UserProfile;
import com.sydarix.helper.ApiClient;
import com.sydarix.helper.RequestManager;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.ActLogin;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.ui.common.model.IntValue;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
        // A fresh event bus, as in a new process: the activities of earlier tests, never destroyed,
        // stay registered on the old one and would take this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Robolectric does not create a bound service on its own: give bindService a real QDService.
        service = Robolectric.setupService(QDService.class);
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), QDService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), QDService.class), binder);
        // The device's sounds (the notification ringtone, voice messages) play as one-second media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A device's shared storage, where the app keeps its camera pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The maps would load their tiles and check their key on the internet.
        MapsInitializer.setNetworkEnable(false);
    }

    /**
     * The device's media store, which Robolectric lacks, for the tests that go through it: starting
     * a camera with a file address scans the file, and the gallery hands back a media uri.
     */
    public static void useMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store, as far as the gallery and camera intents use it: it keeps the
     * files put in it under content uris, and a scanned file's uri is the file's.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<String> files = new ArrayList<>();
        public boolean onCreate() { return true; }
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public Uri insert(Uri uri, ContentValues values) {
            files.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, files.size());
        }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Override
    protected void after() {
        // A client left connected would log in again on the next test's server and report it there.
        if (service.m_ClientMgr != null) {
            service.DisConnect();
        }
        ImPeer.closeAll();
        // Requests still in flight would be answered, with an error, in the next test.
        RequestManager.getInstance().getRequestQueue().cancelAll(request -> true);
        server.stop();
    }

    /** Starts a fresh replacement server in place of this test's, on the reference data in the folder. */
    public void restartServer(Path data) throws IOException {
        server.stop();
        System.setProperty("stubserver.data", data.toString());
        server = new ReplacementServer();
        System.clearProperty("stubserver.data");
        server.start();
    }

    /** The mails the replacement server would have sent: {to, subject, body}. */
    public List<String[]> outbox() {
        return server.outbox();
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

    /** Registers a member of an existing company (companyId) and has the company's admin accept him. */
    public static void joinCompany(String email, String password, String companyId, String surname, String name) {
        String reply = post(ApiRequestBuilder.getInstance().buildRegisterCompanyRequest(email, password, "", surname,
                name, "", "", "", "", "", "Sales", "", "", "", "", companyId, "", ""));
        post(ApiRequestBuilder.getInstance().buildUserModifyInfoRequest(
                XmlParser.parseString(reply).getProp("UserID"), "State", "0"));
    }

    /** Makes two users' companies partners: the first one asks, the second one accepts. */
    public static void makePartners(UserProfile from, UserProfile to) {
        post(ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(
                from.getRealName(), from.getPosition(), to.getPosition(), "Hello"));
        post(ApiRequestBuilder.getInstance().buildCompanyFriendsModifyStateRequest(
                to.getRealName(), to.getPosition(), from.getPosition(), "1"));
    }

    /** The backend's login reply for a user, read by the app's parser (user id in realName, company id in position). */
    public static UserProfile account(String email, String password) {
        return (UserProfile) ResultParser.getInstance()
                .parseUserInfo(post(ApiRequestBuilder.getInstance().buildUserLoginRequest(email, password))).getBackData();
    }

    /** A product of the owner's company with that name, not posted as a moment, for addProduct. */
    public static Product product(UserProfile owner, String name) {
        Product product = new Product();
        product.setCompanyId(owner.getPosition());
        product.setUserId(owner.getRealName());
        product.setProductName(name);
        product.setIsAddPost("0");
        return product;
    }

    /** Adds the product as the add-product screens send it; returns its id. */
    public static String addProduct(Product product) {
        String reply = post(ApiRequestBuilder.getInstance().buildProductAddRequest(product));
        return reply.replaceAll("(?s).*<ProductID>(.*)</ProductID>.*", "$1");
    }

    /** Logs in through the login screen, as a user does, and returns the main screen it opens. */
    public static ActMain logIn(String email, String password) {
        // A user logs in again only after signing out, which closes the IM connection of the last one.
        ((SydaRixApplication) RuntimeEnvironment.getApplication()).closeClientManager();
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the main screen", AppHost::hasStartedActivity);
        return follow(ActMain.class);
    }

    /** Taps the main screen's account tab and waits until it is shown; returns the main screen. */
    public static ActMain openAccountTab(ActMain main) {
        main.findViewById(R.id.rbtn5).performClick();
        waitFor("the account tab", () -> main.findViewById(R.id.lv_my_account) != null);
        return main;
    }

    /** Taps the row of the account tab's list (listId) that shows the label. */
    public static void tapAccountRow(ActMain main, int listId, int label) {
        ListView list = main.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((IntValue) list.getAdapter().getItem(i)).value == label) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        fail("no row " + main.getString(label));
    }

    /** From the main screen, as a user goes: the account tab, then "my profile", my company's page. */
    public static ActCompanyDetail openMyCompany(ActMain main) {
        openAccountTab(main).findViewById(R.id.tv_my_profile).performClick();
        return follow(ActCompanyDetail.class);
    }

    /** The device's position, as its network reports it to LocationManager. */
    public static void locateAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    /** Lets the main looper run, with the clock moving, until the condition holds or 30 s pass. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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

    /** Waits until the list shows what is expected (loaded) and its pull-to-refresh, the list's parent, has ended. */
    public static void waitForLoad(String what, ListView list, BooleanSupplier loaded) {
        BGARefreshLayout refreshLayout = (BGARefreshLayout) list.getParent();
        waitFor(what, () -> loaded.getAsBoolean()
                && refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    /** Lays the list out and waits until one of its shown rows holds the text; returns that row. */
    public static View waitForRow(ListView list, String text) {
        View[] row = new View[1];
        waitFor("a row with \"" + text + "\"", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (shownTexts(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Taps a shown row of a list. */
    public static void tapRow(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Waits for the activity to start one for a result that matches (earlier ones are passed over). */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, String what, Predicate<Intent> match) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(what, () -> {
            while ((found[0] = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (match.test(found[0].intent)) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Plays the camera app for the last picture the activity asked for: writes a real JPEG into the
     * file the request names and returns RESULT_OK to the activity.
     */
    public static void takePicture(Activity activity) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("no camera was opened", request != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** Writes a real 64x48 JPEG picture into the file. */
    public static void writePicture(File file) throws IOException {
        writePicture(file, 0xFF3366CC);
    }

    /** Writes a real 64x48 JPEG picture of one colour (ARGB) into the file. */
    public static void writePicture(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Whether the view or one of its shown descendants is a text view showing the text. */
    public static boolean showsText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the app has asked for an activity that has not been followed yet. */
    public static boolean hasStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The text of the latest toast, also where it is shown in a view of its own (as ToastUtils does). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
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

    /**
     * Hands the result a finished screen set back to the screen that started it for a result. The
     * request is found by the finished screen's intent: Robolectric lists every started activity
     * among those started for a result, so the last one listed need not be the finished screen's.
     */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.getClass().getSimpleName() + " has not finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The fragment of that class the activity shows (at any depth), once it has been created. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits until a visible text view under view shows the text. */
    public static void waitForText(View view, String text) {
        waitFor("\"" + text + "\" on screen", () -> shownTexts(view).contains(text));
    }
}
