/*
 * Robolectric tests for the pending-requests page of the main screen's contacts tab. setUp
 * registers two companies; bobAsksAnn sends a contact request from the second to the first
 * straight through the API. Each test then logs in, opens the tab through pendingRequests and
 * checks what appears after accepting, refusing and resending, or pulling to refresh. contacts
 * switches the tab's pager, so pendingRequests must have opened the tab first.
 */
package com.sydarix.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.activity.ActMain;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The contacts tab's pending requests: Beta Ltd (Bob) asks Acme Ltd (Ann) to be its contact. */
@RunWith(RobolectricTestRunner.class)
public class FrgContactPendingRequestTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Read from the server after registering, so their ids and names can go into requests.
     */
    private UserProfile ann;
    private UserProfile bob;

    @Before
    public void setUp() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        ann = AppHost.account("ann@acme.test", "secret1");
        bob = AppHost.account("bob@beta.test", "secret2");
    }

    private void bobAsksAnn() {
        // The request carries the asker's real name and position, the target's position and a
        // message that the tests look for.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(
                bob.getRealName(), bob.getPosition(), ann.getPosition(), "Hello from Beta"));
    }

    private static View pendingRequests(ActMain main) {
        main.findViewById(R.id.rbtn4).performClick();
        // Tapping the tab button makes the fragment's view available.
        return AppHost.fragment(main, FrgContactPendingRequest.class).getView();
    }

    private static View contacts(ActMain main) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Pager index 1 holds the contact list.
        return AppHost.fragment(main, FrgContactContent.class).getView();
    }

    @Test
    public void acceptingARequestMakesBothCompaniesContacts() {
        bobAsksAnn();
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        View requests = pendingRequests(main);
        AppHost.waitForText(requests, "Hello from Beta");

        requests.findViewById(R.id.tv_accept).performClick();
        // Accepting the only request leaves the page showing its empty-list text.
        AppHost.waitForText(requests, main.getString(R.string.contact_pending_request_no_list));
        AppHost.waitForText(contacts(main), "Beta Ltd");

        ActMain bobsMain = AppHost.logIn("bob@beta.test", "secret2");
        // Called only to open the tab for the other account; contacts then needs the pager it
        // shows.
        pendingRequests(bobsMain);
        AppHost.waitForText(contacts(bobsMain), "Acme Ltd");
        // The notifications tab must carry the accepting account's name followed by the accepted
        // text.
        bobsMain.findViewById(R.id.rbtn2).performClick();
        AppHost.waitForText(AppHost.fragment(bobsMain, FrgNotify.class).getView(),
                "Ann Lee " + bobsMain.getString(R.string.notify_accepted_request));
    }

    @Test
    public void aRefusedRequestCanBeSentAgain() {
        bobAsksAnn();
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        View requests = pendingRequests(main);
        AppHost.waitForText(requests, "Hello from Beta");
        requests.findViewById(R.id.tv_refuse).performClick();
        AppHost.waitForText(requests, main.getString(R.string.contact_pending_request_no_list));

        ActMain bobsMain = AppHost.logIn("bob@beta.test", "secret2");
        View bobsRequests = pendingRequests(bobsMain);
        // A refused request shows the asker a "send again" action on their own page.
        AppHost.waitForText(bobsRequests, bobsMain.getString(R.string.li_send_again));
        bobsRequests.findViewById(R.id.tv_send_again).performClick();
        // The label disappearing is the sign that the resent request is pending again.
        AppHost.waitFor("the request pending again",
                () -> !AppHost.shownTexts(bobsRequests).contains(bobsMain.getString(R.string.li_send_again)));
        AppHost.waitForText(bobsRequests, "Acme Ltd");
    }

    @Test
    public void pullingTheTabDownReloadsItsPage() {
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        View requests = pendingRequests(main);
        AppHost.waitForText(requests, main.getString(R.string.contact_pending_request_no_list));
        // Posted after the page has shown its empty state, so only a reload can bring the request
        // in.
        bobAsksAnn();

        BGARefreshLayout refreshLayout = AppHost.fragment(main, FrgContactContainer.class).getView()
                .findViewById(R.id.refreshLayout);
        // The refresh layout belongs to the container fragment, not to the requests page.
        refreshLayout.beginRefreshing();
        AppHost.waitForText(requests, "Hello from Beta");
        // Waiting for IDLE shows the refresh ended and not just that data arrived.
        AppHost.waitFor("the refresh to end",
                () -> refreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }
}
