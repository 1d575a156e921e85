/*
 * These tests drive the notifications tab of ActMain for an admin whose post and company get
 * comments, likes and requests to join. setUp creates Ann's company, Bob's company, Ann's moment
 * and one comment on it from Bob, so every test starts with at least one comment notification.
 * Each test may add more server activity, logs in as Ann and opens the tab through
 * notifications(), which waits for the first load. It then reads or taps rows by their shown text.
 * Results are checked on screen, in a started activity, in a toast, or by reading accounts back
 * from the server.
 */
package com.sydarix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.ContactItem;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;
import com.sydarix.ui.activity.ActCommentList;
import com.sydarix.ui.activity.ActMain;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;


/**
 * The notifications tab of Acme Ltd's admin Ann: Bob Stone of Beta Ltd comments on and likes her post and her company, and
 * Carl Cole asks to join Acme Ltd.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgNotifyTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Filled in setUp and used by every test for the positions and names sent in server requests.
     */
    private UserProfile ann;
    private UserProfile bob;
    private String momentId;

    /**
     * Every account made here uses the password "secret2". An empty companyId registers a new
     * company, while Ann's position as companyId makes a request to join her company that she must
     * answer. The surname is shown first, so "Bob" and "Stone" show as "Bob Stone".
     */
    private static void register(String email, String company, String companyId, String surname, String name) {
        AppHost.post(ApiRequestBuilder.getInstance().buildRegisterCompanyRequest(email, "secret2", company,
                surname, name, "", "1 Main St", "121.47", "31.23", "1", "Sales", "China", "Shanghai",
                "Shanghai", "Main St", companyId, "Huangpu", "1"));
    }

    @Before
    public void setUp() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ann = AppHost.account("ann@acme.test", "secret1");
        register("bob@beta.test", "Beta Ltd", "", "Bob", "Stone");
        bob = AppHost.account("bob@beta.test", "secret2");
        // The moment id is kept so that tests can add comments to the moment or delete it.
        momentId = FeedScene.moment(ann, "", "New bags in stock", "", "2", "");
        AppHost.post(ApiRequestBuilder.getInstance().buildMomentCommentAddRequest(
                momentId, bob.getRealName(), bob.getPosition(), "Nice bags"));
    }

    /** Opens the notifications tab and waits until its first load, which shows the text, has ended. */
    private static ListView notifications(ActMain main, String text) {
        // rbtn2 is the button that switches ActMain to the notifications tab.
        main.findViewById(R.id.rbtn2).performClick();
        ListView list = AppHost.fragment(main, FrgNotify.class).getView().findViewById(R.id.fragment_list_view);
        // This waits both for the load to end and for the text to show, so a test never reads a
        // half-loaded list.
        AppHost.waitForLoad("the list loaded", list, () -> AppHost.shownTexts(list).contains(text));
        return list;
    }

    /**
     * Only DATA items whose state equals the type's value are counted; null items and items of any
     * other ItemType are skipped.
     */
    private static int rowsOfType(ListView list, ContactItem.NotificationType type) {
        ListAdapter adapter = list.getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            ContactItem item = (ContactItem) adapter.getItem(i);
            if (item != null && item.profile == ContactItem.ItemType.DATA && item.getState() == type.getValue()) {
                rows++;
            }
        }
        return rows;
    }

    @Test
    public void aCommentOnMyPostIsListedAndOpensThePost() {
        AppHost.post(ApiRequestBuilder.getInstance().buildMomentPraiseAddRequest(
                momentId, bob.getRealName(), bob.getPosition()));
        // The like on Ann's company adds a second "liked" row beside the like on her post.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyPraiseAddRequest(
                bob.getRealName(), bob.getPosition(), ann.getPosition()));
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        String commented = "Bob Stone " + main.getString(R.string.notify_commented);
        ListView list = notifications(main, commented);
        String liked = "Bob Stone " + main.getString(R.string.notify_liked);
        // Both like notifications share the same text, so the two likes are counted by how often
        // that text appears.
        AppHost.waitFor("both likes", () -> Collections.frequency(AppHost.shownTexts(list), liked) == 2);

        // Tapping the comment row opens the commented post, which shows both the post text and
        // Bob's comment.
        AppHost.tapRow(list, AppHost.waitForRow(list, commented));
        AppHost.waitFor("the post", AppHost::hasStartedActivity);
        ActCommentList post = AppHost.follow(ActCommentList.class);
        AppHost.waitForText(post.getWindow().getDecorView(), "New bags in stock");
        AppHost.waitForText(post.getWindow().getDecorView(), "Nice bags");
    }

    @Test
    public void anAcceptedMemberCanLogInAndARefusedOneCannot() {
        // Both register with Ann's position as companyId, so each becomes a request for Ann to
        // accept or refuse.
        register("carl@acme.test", "Acme Ltd", ann.getPosition(), "Carl", "Cole");
        register("dan@acme.test", "Acme Ltd", ann.getPosition(), "Dan", "Dale");
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        ListView list = notifications(main, "Dan Dale");

        AppHost.waitForRow(list, "Dan Dale").findViewById(R.id.iv_accept).performClick();
        // An accepted request drops out of the list after the reload.
        AppHost.waitForLoad("the list loaded", list, () -> !AppHost.shownTexts(list).contains("Dan Dale"));
        AppHost.waitForRow(list, "Carl Cole").findViewById(R.id.iv_refuse).performClick();
        // Once Carl is refused, no row showing the admin-confirm text is left.
        AppHost.waitForLoad("the list loaded", list,
                () -> !AppHost.shownTexts(list).contains(main.getString(R.string.notify_admin_confirm)));

        // An accepted member's account can be read back with its password; the lookup for a
        // refused one gives null.
        assertEquals("Dan Dale", AppHost.account("dan@acme.test", "secret2").getAvatarUrl());
        assertNull(AppHost.account("carl@acme.test", "secret2"));
    }

    @Test
    public void olderNotificationsLoadAtTheBottom() {
        // Eleven comments plus the one from setUp make 12 comment notifications.
        for (int i = 0; i < 11; i++) {
            AppHost.post(ApiRequestBuilder.getInstance().buildMomentCommentAddRequest(
                    momentId, bob.getRealName(), bob.getPosition(), "More " + i));
        }
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        ListView list = notifications(main, "Bob Stone " + main.getString(R.string.notify_commented));
        // The first page holds only 10 of the 12 comments.
        assertEquals(10, rowsOfType(list, ContactItem.NotificationType.COMMENT));

        ((BGARefreshLayout) list.getParent()).beginLoadingMore();
        AppHost.waitFor("the next page", () -> rowsOfType(list, ContactItem.NotificationType.COMMENT) == 12);
    }

    @Test
    public void aDeletedPostIsReportedNotFound() {
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        String commented = "Bob Stone " + main.getString(R.string.notify_commented);
        ListView list = notifications(main, commented);
        // The post is deleted after its notification is already listed, so the stale row can still
        // be tapped.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsDeleteRequest(
                ann.getPosition(), ann.getRealName(), momentId));

        AppHost.tapRow(list, AppHost.waitForRow(list, commented));
        AppHost.waitFor("the not-found notice",
                () -> main.getString(R.string.moment_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }
}
