/*
 * These Robolectric tests drive the moment feed in ActMain through its real server round trips.
 * Each test seeds moments through FeedScene.moment, logs in as ANN and waits until the feed shows
 * the expected texts. It then acts on a row, such as the like counter, the mark menu, a picture or
 * the logo. The result is checked on screen, in a dialog, toast or started activity, or by posting
 * a request to the server and polling the reply. The helpers below find views by the moment text a
 * row shows rather than by position, so a feed reordered by hiding or blocking is still addressed
 * correctly.
 */
package com.sydarix.ui.fragment;

import static com.sydarix.ui.FeedScene.ANN;
import static com.sydarix.ui.FeedScene.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.ui.activity.ActPreviewImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FrgMomentListTest {

    /**
     * JUnit creates a new test instance per test method, so each test gets its own AppHost rule
     * instance.
     */
    @Rule
    public AppHost host = new AppHost();

    /**
     * The row is looked up again on every call instead of keeping the view, so each assertion
     * reads whichever row shows the text at that moment.
     */
    private static TextView like(ActMain main, String moment) {
        return FeedScene.row(main, moment).findViewById(R.id.tv_like);
    }

    /** Opens the row's menu and picks the option at index (hide, report, block). */
    private static void menu(ActMain main, String moment, int index) {
        // Tapping the mark icon opens a dialog whose list holds the menu options.
        FeedScene.row(main, moment).findViewById(R.id.iv_mark).performClick();
        // The short pause lets the dialog appear before it is fetched as the latest dialog.
        FeedScene.pause(100);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The clicked child, its position and its id are all given as the same index, so index 0
        // picks the first option.
        options.performItemClick(options.getChildAt(index), index, index);
    }

    /**
     * Fills the remarks box of the report dialog that is already open, then confirms it.
     */
    private static void report(String remarks) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(remarks);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming must close the dialog; if the dialog stayed open, a later menu call would
        // still read this dialog as the latest one.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLikeCountsAndMarksTheMomentAndAnUnlikeTakesItBack() {
        // users[1] owns the moment and users[0] is the one whose like is looked for on the server.
        UserProfile[] users = FeedScene.companies();
        String moment = FeedScene.moment(users[1], "", "Trade fair news", "", "2", "");
        // The same praise-list request body (page 1, 10 per page) is posted again on every poll,
        // so each poll reads the server's current likers.
        String likers = ApiRequestBuilder.getInstance().buildMomentPraiseListRequest(moment, users[0].getRealName(), 1, 10);
        // A liker is recognised by users[0]'s real name wrapped in a UserID element of the reply.
        String ann = "<UserID>" + users[0].getRealName() + "</UserID>";
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("Trade fair news"), Collections.emptyList());

        // The first tap likes: the counter reads "1" and turns orange.
        like(main, "Trade fair news").performClick();
        FeedScene.pause(100);
        assertEquals("1", like(main, "Trade fair news").getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorOrange), like(main, "Trade fair news").getCurrentTextColor());
        AppHost.waitFor("the like on the server", () -> AppHost.post(likers).contains(ann));

        // The second tap takes the like back: the counter goes blank rather than reading "0", and
        // turns grey.
        like(main, "Trade fair news").performClick();
        FeedScene.pause(100);
        assertEquals("", like(main, "Trade fair news").getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorGrey1), like(main, "Trade fair news").getCurrentTextColor());
        AppHost.waitFor("the unlike on the server", () -> !AppHost.post(likers).contains(ann));
    }

    @Test
    public void theMenuHidesAPostReportsAnotherAndBlocksACompany() {
        UserProfile bob = FeedScene.companies()[1];
        // A third company is added so that blocking it can be shown to leave Bob's posts alone.
        AppHost.registerCompany("cy@gamma.test", PASSWORD, "Gamma Ltd", "2");
        FeedScene.moment(AppHost.account("cy@gamma.test", PASSWORD), "", "Gamma says hello", "", "2", "");
        FeedScene.moment(bob, "", "New bags in stock", "", "3", "");
        FeedScene.moment(bob, "", "Trade fair news", "", "2", "");
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("Trade fair news", "New bags in stock"), Collections.emptyList());

        // Option 0 hides the post: it leaves the feed and Gamma's post now shows with Bob's other
        // one.
        menu(main, "Trade fair news", 0);
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock", "Gamma says hello"), Arrays.asList("Trade fair news"));

        // Option 1 reports the post through the remarks dialog, and the reported post stays in the
        // feed.
        menu(main, "New bags in stock", 1);
        report("Not a real offer");
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Collections.emptyList());

        // Option 2 blocks the poster's company, and then asks for confirmation in an AlertDialog.
        menu(main, "Gamma says hello", 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The feed loads again: the blocked company's posts and the hidden one stay away.
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Arrays.asList("Gamma says hello", "Trade fair news"));
    }

    @Test
    public void aReportOfAPostDeletedMeanwhileShowsTheServersError() {
        UserProfile bob = FeedScene.companies()[1];
        String moment = FeedScene.moment(bob, "", "New bags in stock", "", "3", "");
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Collections.emptyList());
        // The moment is deleted only after the feed has shown it, so its row is still on screen
        // when it is reported.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsDeleteRequest(bob.getPosition(), bob.getRealName(), moment));

        menu(main, "New bags in stock", 1);
        report("Not a real offer");
        // The toast carries the server's own error text for the deleted moment.
        AppHost.waitFor("the server's error", () -> "This moment was deleted.".equals(AppHost.latestToast()));
    }

    @Test
    public void aPictureOpensFullScreenAtItsPlaceAndATapClosesIt() throws Exception {
        UserProfile bob = FeedScene.companies()[1];
        FeedScene.moment(bob, "", "New bags in stock", FeedScene.uploads("front.jpg", "back.jpg"), "3", "");
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Collections.emptyList());

        // img_1 is the second of the two uploads; the preview's indicator shows the 1-based
        // position over the count, here "2 / 2".
        FeedScene.row(main, "New bags in stock").findViewById(R.id.img_1).performClick();
        ActPreviewImage preview = AppHost.follow(ActPreviewImage.class);
        assertEquals("2 / 2", ((TextView) preview.findViewById(R.id.indicator)).getText().toString());
        // The tap is sent only once the image view has a drawable loaded.
        AppHost.waitFor("the picture", () -> ((ImageView) preview.findViewById(R.id.image)).getDrawable() != null);
        FeedScene.pause(1000);

        View picture = preview.findViewById(R.id.image);
        // DOWN and UP land on the same central point 50 ms apart, which reads as a single tap
        // rather than a drag.
        long now = SystemClock.uptimeMillis();
        float x = picture.getWidth() / 2f;
        float y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The pause lets the tap be handled before the preview is checked for finishing.
        FeedScene.pause(500);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aCompanysLogoOpensItsPage() {
        UserProfile bob = FeedScene.companies()[1];
        FeedScene.moment(bob, "", "New bags in stock", "", "3", "");
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Collections.emptyList());

        FeedScene.row(main, "New bags in stock").findViewById(R.id.iv_logo).performClick();
        ActCompanyDetail company = AppHost.follow(ActCompanyDetail.class);
        // The started page gets the company's position value under "EXTRA_KEY" and then shows
        // Bob's company name, "Beta Ltd".
        assertEquals(bob.getPosition(), company.getIntent().getStringExtra("EXTRA_KEY"));
        AppHost.waitFor("the company's page", () -> AppHost.shownTexts(company.getWindow().getDecorView()).contains("Beta Ltd"));
    }
}
