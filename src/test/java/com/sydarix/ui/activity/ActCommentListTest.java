/*
 * Robolectric tests of the moment detail screen, ActCommentList, each reached the same way. Data
 * is first put on the server through AppHost.post requests. Ann then logs in and taps the moment's
 * comment link in the feed, and AppHost.follow takes the screen that opens. Checks read the texts
 * shown in the window or in one list. Where the outcome belongs to the server, the test also asks
 * the server again.
 */
package com.sydarix.ui.activity;

import static com.sydarix.ui.FeedScene.ANN;
import static com.sydarix.ui.FeedScene.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActCommentListTest {

    @Rule
    public AppHost host = new AppHost();

    /** Ann opens the moment's detail from its row in the feed. */
    private static ActCommentList open(String moment) {
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList(moment), Collections.emptyList());
        // The detail opens from the row's comment link, not from a tap on the row itself.
        FeedScene.row(main, moment).findViewById(R.id.tv_comment).performClick();
        return AppHost.follow(ActCommentList.class);
    }

    private static List<String> shown(ActCommentList detail) {
        // Reading from the decor view gathers texts from the whole window, not from a single list.
        return AppHost.shownTexts(detail.getWindow().getDecorView());
    }

    private static void send(ActCommentList detail, String comment) {
        EditText input = detail.findViewById(R.id.et_send_text);
        input.setText(comment);
        // Firing the send editor action submits the comment, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void theDetailShowsPicturesLikesAndCommentsAndTakesAndDeletesMine() throws Exception {
        UserProfile[] users = FeedScene.companies();
        UserProfile bob = users[1];
        String product = FeedScene.product(bob, "Tote bag");
        // The two uploads give the banner two pictures, and the product links the moment to the
        // page opened at the end of the test.
        String moment = FeedScene.moment(bob, "", "New bags in stock", FeedScene.uploads("front.jpg", "back.jpg"), "3", product);
        AppHost.post(ApiRequestBuilder.getInstance().buildMomentPraiseAddRequest(moment, bob.getRealName(), bob.getPosition()));
        AppHost.post(ApiRequestBuilder.getInstance().buildMomentCommentAddRequest(moment, bob.getRealName(), bob.getPosition(), "Thanks all"));

        ActCommentList detail = open("New bags in stock");
        // Bob's one like shows as the like string formatted with "1", next to the product name and
        // his comment.
        AppHost.waitFor("the likes and comments", () -> shown(detail).containsAll(Arrays.asList("Tote bag",
                String.format(detail.getString(R.string.praise_other_like), "1"), "Thanks all")));
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.view_banner)).getChildAt(0);
        // The banner has one page per upload, so front.jpg and back.jpg make 2.
        assertEquals(2, pictures.getAdapter().getCount());

        send(detail, "Nice bags");
        ListView comments = detail.findViewById(R.id.comment_list_view);
        AppHost.waitFor("my comment", () -> AppHost.shownTexts(comments).contains("Nice bags"));
        // Row 0 is checked, so the newest comment, Ann's, must sit at the top of the list.
        View mine = comments.getChildAt(0);
        assertTrue(AppHost.shownTexts(mine).contains("Nice bags"));
        mine.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("my comment to go", () -> !AppHost.shownTexts(comments).contains("Nice bags"));
        // Asking the server directly shows the comment was deleted there, not just dropped from
        // the list.
        assertFalse(AppHost.post(ApiRequestBuilder.getInstance().buildMomentCommentListRequest(moment,
                users[0].getRealName(), 1, 10)).contains("Nice bags"));

        ListView linked = detail.findViewById(R.id.list_view);
        // The first row of the linked list is the one product attached to the moment, so tapping
        // it must open that product's page.
        linked.performItemClick(linked.getChildAt(0), 0, 0);
        ActProductDetail productPage = AppHost.follow(ActProductDetail.class);
        AppHost.waitFor("the product's page", () -> AppHost.shownTexts(productPage.getWindow().getDecorView()).contains("Tote bag"));
    }

    @Test
    public void aMomentWithThreeCommentsShowsThemAll() {
        UserProfile bob = FeedScene.companies()[1];
        String moment = FeedScene.moment(bob, "", "New bags in stock", "", "3", "");
        // All three comments are posted before the screen opens, so each must come from its first
        // load.
        for (String comment : Arrays.asList("First", "Second", "Third")) {
            AppHost.post(ApiRequestBuilder.getInstance().buildMomentCommentAddRequest(moment, bob.getRealName(), bob.getPosition(), comment));
        }
        ListView comments = open("New bags in stock").findViewById(R.id.comment_list_view);
        AppHost.waitFor("the three comments", () -> AppHost.shownTexts(comments).containsAll(Arrays.asList("First", "Second", "Third")));
    }

    @Test
    public void aBannerPictureOpensFullScreenAtItsPlace() throws Exception {
        UserProfile bob = FeedScene.companies()[1];
        FeedScene.moment(bob, "", "New bags in stock", FeedScene.uploads("front.jpg", "back.jpg"), "3", "");
        ActCommentList detail = open("New bags in stock");
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.view_banner)).getChildAt(0);
        // The pager moves to the second picture and pauses briefly before the tap, so the test can
        // show that the preview opens at the tapped place rather than at the first picture.
        pictures.setCurrentItem(1);
        FeedScene.pause(100);

        pictures.getChildAt(1).performClick();
        // The preview's first text is its position label, picture 2 of 2.
        assertEquals("2 / 2", AppHost.shownTexts(AppHost.follow(ActPreviewImage.class).getWindow().getDecorView()).get(0));
    }

    @Test
    public void aCommentOnAMomentDeletedMeanwhileShowsTheServersError() {
        UserProfile bob = FeedScene.companies()[1];
        String moment = FeedScene.moment(bob, "", "New bags in stock", "", "3", "");
        ActCommentList detail = open("New bags in stock");
        // The moment is deleted on the server only after the detail has loaded, so the screen
        // still offers its comment box.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsDeleteRequest(bob.getPosition(), bob.getRealName(), moment));

        send(detail, "Nice bags");
        // The toast must carry the server's own message for the refused comment.
        AppHost.waitFor("the server's error", () -> "Unknown moment or user.".equals(AppHost.latestToast()));
        // A refused comment must not be added to the list on the device.
        assertFalse(AppHost.shownTexts(detail.findViewById(R.id.comment_list_view)).contains("Nice bags"));
    }
}
