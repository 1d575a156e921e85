package com.sydarix.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.helper.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the moment tests share: two companies (Acme, whose admin Ann uses the app, and Beta, whose
 * admin Bob posts), seeding through the app's request builder, reading the feed as shown, and a
 * device with storage and a camera.
 */
public final class FeedScene {

    public static final String ANN = "ann@acme.test";
    public static final String BOB = "bob@beta.test";
    public static final String PASSWORD = "secret1";

    private FeedScene() {
    }

    /** Registers Acme (supplier) and Beta (buyer); returns their admins, Ann then Bob. */
    public static UserProfile[] companies() {
        AppHost.registerCompany(ANN, PASSWORD, "Acme Ltd", "2");
        AppHost.registerCompany(BOB, PASSWORD, "Beta Ltd", "1");
        return new UserProfile[]{AppHost.account(ANN, PASSWORD), AppHost.account(BOB, PASSWORD)};
    }

    /** Posts a moment as the user (type "2" news, "3" product); returns its id. */
    public static String moment(UserProfile user, String tag, String detail, String files, String type,
                                String productIds) {
        String reply = AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsAddRequest(user.getPosition(),
                user.getRealName(), tag, detail, files, type, "0.0", "0.0", productIds));
        return reply.replaceAll("(?s).*<MomentsID>(.*)</MomentsID>.*", "$1");
    }

    /** Adds a product of the user's company; returns its id. */
    public static String product(UserProfile user, String name) {
        return AppHost.addProduct(AppHost.product(user, name));
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        AppHost.writePicture(file);
        return file;
    }

    /** Uploads photos as the app uploads a moment's (type 4); returns their addresses, comma-joined. */
    public static String uploads(String... names) throws IOException {
        List<String> urls = new ArrayList<>();
        for (String name : names) {
            urls.add(ApiClient.uploadFile("http://203.0.113.10:9903/UpLoadImgInterface?Type=4", picture(name)));
        }
        return String.join(",", urls);
    }

    /** The texts of the feed's rows, or null while the feed shows its loading view instead. */
    public static List<String> feed(Activity main) {
        View list = main.findViewById(R.id.fragment_list_view);
        return list == null ? null : AppHost.shownTexts(list);
    }

    /**
     * Waits until the feed (not its loading view) shows every one of texts and none of hidden, and
     * its refresh, which ends a moment after it shows the rows, has ended: a user acts after that.
     */
    public static void waitForFeed(Activity main, List<String> texts, List<String> hidden) {
        AppHost.waitFor("the feed's list", () -> main.findViewById(R.id.fragment_list_view) != null);
        ListView list = main.findViewById(R.id.fragment_list_view);
        AppHost.waitForLoad("the feed to show " + texts + " without " + hidden, list, () -> {
            List<String> shown = feed(main);
            return shown != null && shown.containsAll(texts) && hidden.stream().noneMatch(shown::contains);
        });
    }

    /** The feed's row that shows the text. */
    public static View row(Activity main, String text) {
        ListView list = main.findViewById(R.id.fragment_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + feed(main));
    }

    /** Lets the main looper run for the given time, as while a user looks at the screen. */
    public static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
