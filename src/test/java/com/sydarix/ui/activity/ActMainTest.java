/*
 * Runs the main screen against the stub server. One test fills the server with a friend request
 * and a moment, walks the five tabs and checks each page's text. The other restarts the server
 * with a release line added and checks whether the update dialog appears. Server data is changed
 * before login, through API posts or through a copy of the stub data folder.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.helper.RequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

    @Rule
    public AppHost host = new AppHost();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void waitForText(ActMain main, String text) {
        AppHost.waitForText(main.findViewById(R.id.fragment_container), text);
    }

    @Test
    public void theTabsShowTheirPagesLoadedFromTheServer() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        UserProfile bob = AppHost.account("bob@beta.test", "secret2");
        // Bob sends Ann a friend request, and the fourth tab later shows his company name.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(
                bob.getRealName(), bob.getPosition(), ann.getPosition(), "Hello from Beta"));
        // Bob posts a moment, and the first tab is expected to show its text after login.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsAddRequest(
                bob.getPosition(), bob.getRealName(), "", "New bags in stock", "", "2", "0.0", "0.0", ""));

        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        waitForText(main, "New bags in stock");

        main.findViewById(R.id.rbtn2).performClick();
        // The second tab shows the empty-list text for this account.
        waitForText(main, main.getString(R.string.notify_no_list));

        main.findViewById(R.id.rbtn3).performClick();
        waitForText(main, main.getString(R.string.text_holder_sydarix_team));

        main.findViewById(R.id.rbtn4).performClick();
        waitForText(main, "Beta Ltd");

        main.findViewById(R.id.rbtn5).performClick();
        waitForText(main, "Acme Ltd");
        // The account tab shows the company name and loads its QR code image.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    /**
     * Restarts the server on its reference data with the release line (system 2, Android) added
     * last, its APK beside it; logs Ann in and returns the main screen once the app has had the
     * server's answer about its release.
     */
    private ActMain logInWithRelease(String release) throws IOException {
        // Each call gets a new temporary folder, so a second call in one test starts again from
        // the reference data.
        Path data = folder.newFolder().toPath();
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        // The leading newline keeps the added line on a line of its own even if the file lacks a
        // final newline.
        Files.write(data.resolve("releases.txt"), ("\n" + release + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        // The release line names this APK file, which is written beside it.
        Files.write(data.resolve("sydarix.apk"), new byte[4096]);
        host.restartServer(data);
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        // A one-element array lets the listener lambda set a flag that the test thread reads. The
        // |= keeps the flag true once any request tagged MainActivity finishes.
        boolean[] answered = new boolean[1];
        RequestManager.getInstance().getRequestQueue().addRequestFinishedListener(
                (RequestQueue.RequestFinishedListener<Object>) request -> answered[0] |= "MainActivity".equals(request.getTag()));
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        // Waiting for that request means the release answer has been handled before the caller
        // looks for a dialog.
        AppHost.waitFor("the server's release", () -> answered[0]);
        return main;
    }

    /** The update dialog shown, if any. */
    private static Dialog updateDialog() {
        // The shown dialogs can include ones no longer showing, so each is checked. Only a showing
        // dialog with the latest-version view is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_latest_version) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerReleaseOnTheServerShowsTheUpdateDialogWithItsVersionAndTheSameVersionNone() throws IOException {
        // A line at version 1.0 is expected to bring no dialog, unlike the 2.0 line below.
        logInWithRelease("2|1|1.0|Android|Same release|sydarix.apk|2024-06-01 00:00:00");
        assertNull(updateDialog());

        ActMain main = logInWithRelease("2|2|2.0|Android|Faster search|sydarix.apk|2025-01-01 00:00:00");
        // The dialog's text is the formatted latest-version string filled with the release's
        // version.
        assertEquals(main.getString(R.string.dialog_update_latest_version, "2.0"),
                ((TextView) updateDialog().findViewById(R.id.tv_latest_version)).getText().toString());
    }
}
