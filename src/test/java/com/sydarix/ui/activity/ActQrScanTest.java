/*
 * Robolectric test of adding a contact by QR code. It reads Beta's card string from the account
 * tab, has Ann's Acme account open the scanner from the account menu, and feeds the card to the
 * scanner as if the camera had decoded it. It then checks that the scanner closes and a success
 * toast shows. Last, it fetches Bob's pending requests from the server API and expects exactly
 * one, from Acme.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.ProductInfo;
import com.sydarix.entity.UserProfile;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActQrScanTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void scanningAnotherCompanysQrCardSendsItAContactRequest() {
        // Beta's card, as its own account tab shows it.
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        ActMain beta = AppHost.openAccountTab(AppHost.logIn("bob@beta.test", "secret2"));
        // The card string is read from the QR image view's tag, so the test needs no image
        // decoding.
        String card = (String) beta.findViewById(R.id.iv_qr_code).getTag();

        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
        main.findViewById(R.id.iv_menu).performClick();
        // The menu opens as a popup window, and tv_item1 in its content view leads to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_item1).performClick();
        ActQrScan scan = AppHost.follow(ActQrScan.class);
        // No camera here: the scanner view reports the decoded card to its delegate, as the library does.
        QRCodeView.Delegate delegate = ReflectionHelpers.getField(scan.findViewById(R.id.zxingview), "mDelegate");
        delegate.onScanQRCodeSuccess(card);

        // The scanner finishes as soon as it has the card, before the request is answered. That is
        // why the success toast is awaited separately.
        assertTrue(scan.isFinishing());
        AppHost.waitFor("the request to be sent", () -> main.getString(R.string.success).equals(AppHost.latestToast()));
        UserProfile bob = AppHost.account("bob@beta.test", "secret2");
        // Bob's request list is fetched with a request built from bob's getRealName and
        // getPosition, and parsed into a paged list of ProductInfo items.
        List<ProductInfo> requests = ((PagedList<ProductInfo>) ResultParser.getInstance().parseFriendRequests(AppHost.post(
                ApiRequestBuilder.getInstance().buildCompanyFriendsApplyListRequest(bob.getRealName(), bob.getPosition())))
                .getBackData()).getItems();
        assertEquals(1, requests.size());
        // The single entry carries the sender's company name in getOriginalPrice and "1" in
        // getTag.
        assertEquals("Acme Ltd", requests.get(0).getOriginalPrice());
        assertEquals("1", requests.get(0).getTag());
    }
}
