/*
 * Robolectric tests of the company page, ActCompanyDetail, opened from the feed, from a user's own
 * company or from a contact's menu. Setup goes straight to the server through AppHost.post and the
 * CompanyPages helpers, which register Acme Ltd with Ann as admin and Beta Ltd with Bob. The tests
 * then tap the page's like, contact and unblock controls and the rows on its tabs. Outcomes are
 * checked on screen, through toasts and dialogs, and on the server with companyAsSeenBy.
 */
package com.sydarix.ui.activity;

import static com.sydarix.AppHost.waitForText;
import static com.sydarix.ui.activity.CompanyPages.findText;
import static com.sydarix.ui.activity.CompanyPages.openFromFeed;
import static com.sydarix.ui.activity.CompanyPages.openMyCompany;
import static com.sydarix.ui.activity.CompanyPages.openTab;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ResultParser;
import com.sydarix.chat.ChatManager;
import com.sydarix.entity.Company;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;
import com.sydarix.ui.fragment.FrgCompanyPosts;
import com.sydarix.ui.fragment.FrgContactContent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActCompanyDetailTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Fetches and parses the company detail as the given user sees it. Tests use it to read that
     * user's like and block flags straight from the server.
     */
    private static Company companyAsSeenBy(String companyId, String userId) {
        return (Company) ResultParser.getInstance().parseCompanyDetail(AppHost.post(
                ApiRequestBuilder.getInstance().buildCompanyInfoRequest(companyId, userId))).getBackData();
    }

    private static void sendContactRequest(ActCompanyDetail page, String text) {
        // The contact control opens a dialog, and the latest dialog is taken as that one, filled
        // in and sent.
        page.findViewById(R.id.do_contact_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void myCompanyShowsItsHeaderAndEveryTab() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        UserProfile ann = admins[0], bob = admins[1];
        AppHost.addProduct(AppHost.product(ann, "Red bag"));
        // One rating from Bob, with scores 4, 5, 3 and 4, sets up the header's rating and the text
        // on the ranking tab.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyCommentAddRequest(
                ann.getPosition(), "", "Fast delivery", bob.getPosition(), bob.getRealName(), 4f, 5f, 3f, 4f));

        ActCompanyDetail page = openMyCompany("ann@acme.test", "secret1", "Acme Ltd");
        assertEquals("Shanghai, China", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        // The first score and the mean of all four scores, 16 / 4, both come to 4.
        assertEquals(4f, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0f);
        assertEquals("Ratings: 1 · Likes: 0", ((TextView) page.findViewById(R.id.tv_contacts_likes)).getText().toString());
        // Tab 0 is open by default and shows the address. Tabs 1 to 4 then show the team, the
        // products, the posts and the ratings.
        waitForText(tabs(page), "1 Main St");
        openTab(page, 1);
        waitForText(tabs(page), "Ann Lee");
        openTab(page, 2);
        waitForText(tabs(page), "Red bag");
        openTab(page, 3);
        waitForText(tabs(page), "New bags in stock");
        openTab(page, 4);
        waitForText(tabs(page), "Fast delivery");
    }

    @Test
    public void aLikeAndAnUnlikeReachTheServer() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        UserProfile ann = admins[0], bob = admins[1];
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");

        page.findViewById(R.id.do_like_container).performClick();
        // The same control likes and then unlikes, and the server's flag moves from "1" to "0".
        AppHost.waitFor("the like", () -> "1".equals(companyAsSeenBy(ann.getPosition(), bob.getRealName()).getIsPraise()));
        page.findViewById(R.id.do_like_container).performClick();
        AppHost.waitFor("the unlike", () -> "0".equals(companyAsSeenBy(ann.getPosition(), bob.getRealName()).getIsPraise()));
    }

    @Test
    public void aContactRequestFromThePageIsPendingAtTheOtherCompany() {
        CompanyPages.registerAcmeAndBeta();
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");

        sendContactRequest(page, "Hello from Beta");
        // The success toast shows the request was sent, and Ann's screen below then shows it
        // arrived.
        AppHost.waitFor("the request sent", () -> page.getString(R.string.success).equals(AppHost.latestToast()));

        ActMain annMain = AppHost.logIn("ann@acme.test", "secret1");
        annMain.findViewById(R.id.rbtn4).performClick();
        waitForText(annMain.findViewById(R.id.fragment_container), "Hello from Beta");
    }

    @Test
    public void aRefusedContactRequestShowsTheServersReason() {
        UserProfile ann = CompanyPages.registerAcmeAndBeta()[0];
        // Acme's admin turns receiving requests off.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyConfigModifyRequest("1", ann.getRealName()));
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");

        sendContactRequest(page, "Hello from Beta");
        // The toast must show the server's reason word for word.
        AppHost.waitFor("the refusal", () -> "This company does not accept requests now.".equals(AppHost.latestToast()));
    }

    @Test
    public void contactOnAPartnersPageOpensItsTeam() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        // Bob's Beta asks Ann's Acme to be partners, and Acme accepts.
        AppHost.makePartners(admins[1], admins[0]);
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");

        page.findViewById(R.id.do_contact_container).performClick();
        // For a partner, the contact control switches to tab 1, the team, instead of opening the
        // request dialog.
        assertEquals(1, ((ViewPager) tabs(page)).getCurrentItem());
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or some other dialog, but it must not be the request
        // dialog with its text field.
        assertTrue(shown == null || shown.findViewById(R.id.et_content) == null);
        waitForText(tabs(page), "Ann Lee");
    }

    /** Ann's page of Beta Ltd, whose admin Bob she has blocked, opened from her contacts. */
    private static ActCompanyDetail blockedBetaPage(UserProfile ann, UserProfile bob) {
        // Beta must be a partner to appear among Ann's contacts. The block comes after, so the
        // page shows the unblock bar.
        AppHost.makePartners(bob, ann);
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyBlackListRequest(ann.getPosition(), bob.getPosition()));

        // Contacts tab, its contacts page, the contact's menu, "see company profile".
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        View contacts = main.findViewById(R.id.fragment_container);
        main.findViewById(R.id.rbtn4).performClick();
        waitForText(contacts, main.getString(R.string.contact_contact));
        findText(contacts, main.getString(R.string.contact_contact)).performClick();
        ListView list = AppHost.fragment(main, FrgContactContent.class).getView().findViewById(R.id.list_view);
        // The test waits for Beta Ltd's row to appear before tapping it.
        AppHost.tapRow(list, AppHost.waitForRow(list, "Beta Ltd"));
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        AppHost.tapRow(menu, AppHost.waitForRow(menu, main.getString(R.string.dialog_see_company_profile)));
        ActCompanyDetail page = AppHost.follow(ActCompanyDetail.class);
        // Waiting for the name and for the unblock bar ensures the page has loaded Beta and its
        // block state before it is returned.
        waitForText(page.findViewById(R.id.tv_company_name), "Beta Ltd");
        waitForText(tabs(page), page.getString(R.string.lf_unblock));
        return page;
    }

    @Test
    public void aBlockedContactsCompanyIsUnblockedFromItsPage() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        UserProfile ann = admins[0], bob = admins[1];
        ActCompanyDetail page = blockedBetaPage(ann, bob);
        // The bar shows within the window, under the expanded header.
        View unblock = findText(tabs(page), page.getString(R.string.lf_unblock));
        // The bar's bottom edge, its y in the window plus its height, must not pass the window's
        // height, or the bar would be drawn off screen.
        int[] at = new int[2];
        unblock.getLocationInWindow(at);
        int window = page.getWindow().getDecorView().getHeight();
        assertTrue(at[1] + " in " + window, at[1] + unblock.getHeight() <= window);

        findText(tabs(page), page.getString(R.string.lf_unblock)).performClick();
        // Once unblocked, the first tab loads its usual content and the bar disappears.
        waitForText(tabs(page), "1 Main St");
        assertNull(findText(tabs(page), page.getString(R.string.lf_unblock)));
        // The server now reports Beta's black-list flag as "0" when Ann views it.
        assertEquals("0", companyAsSeenBy(bob.getPosition(), ann.getRealName()).getIsBlackList());
    }

    @Test
    public void thePostsTabsUnblockBarUnblocksTheCompany() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        UserProfile ann = admins[0], bob = admins[1];
        ActCompanyDetail page = blockedBetaPage(ann, bob);
        openTab(page, 3);

        // The posts tab has its own unblock control, separate from the page's bar.
        AppHost.fragment(page, FrgCompanyPosts.class).getView().findViewById(R.id.tv_unblock).performClick();
        AppHost.waitFor("the company unblocked",
                () -> "0".equals(companyAsSeenBy(bob.getPosition(), ann.getRealName()).getIsBlackList()));
    }

    @Test
    public void aTeamMembersRowOpensAChatWithHim() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        // The companies are made partners first, so the team tab lists Ann's row.
        AppHost.makePartners(admins[1], admins[0]);
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");
        openTab(page, 1);

        CompanyPages.row(page, "Ann Lee").performClick();
        ActChat chat = AppHost.follow(ActChat.class);
        // The chat gets Ann's login, passed through ChatManager.addLovePrefix, in its "Chater"
        // extra.
        assertEquals(ChatManager.addLovePrefix("ann@acme.test"), chat.getIntent().getStringExtra("Chater"));
    }

    @Test
    public void aPostsTextOnThePostsTabOpensThePost() {
        CompanyPages.registerAcmeAndBeta();
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");
        openTab(page, 3);

        // Tapping the post's text opens its detail screen, which must show the same text.
        CompanyPages.row(page, "New bags in stock").findViewById(R.id.tv_detail).performClick();
        ActCommentList post = AppHost.follow(ActCommentList.class);
        waitForText(post.findViewById(R.id.tv_detail), "New bags in stock");
    }

    @Test
    public void myPostDeletedFromThePostsTabIsGoneAfterAReload() {
        // A second post, next to the one the registration leaves, lets the test show that deleting
        // one post keeps the other.
        FeedScene.moment(CompanyPages.registerAcmeAndBeta()[0], "", "Trade fair news", "", "2", "");
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        ActCompanyDetail page = CompanyPages.showing(AppHost.openMyCompany(main), "Acme Ltd");
        openTab(page, 3);

        // The delete must be confirmed in the alert dialog.
        CompanyPages.row(page, "New bags in stock").findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are checked together, so the wait ends only when the list has refreshed
        // and the other post is still there.
        AppHost.waitFor("the post gone, the other kept", () -> findText(tabs(page), "New bags in stock") == null
                && findText(tabs(page), "Trade fair news") != null);
        // Opening the company again loads its posts afresh, which shows the delete reached the
        // server.
        ActCompanyDetail reloaded = CompanyPages.showing(AppHost.openMyCompany(main), "Acme Ltd");
        openTab(reloaded, 3);
        waitForText(tabs(reloaded), "Trade fair news");
        assertNull(findText(tabs(reloaded), "New bags in stock"));
    }
}
