package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

    @Rule
    public AppHost host = new AppHost();

    private static void waitForText(ActMain main, String text) {
        AppHost.waitForText(main.findViewById(R.id.fragment_container), text);
    }

    @Test
    public void theTabsShowTheirPagesLoadedFromTheServer() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        UserProfile bob = AppHost.account("bob@beta.test", "secret2");
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(
                bob.getRealName(), bob.getPosition(), ann.getPosition(), "Hello from Beta"));
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsAddRequest(
                bob.getPosition(), bob.getRealName(), "", "New bags in stock", "", "2", "0.0", "0.0", ""));

        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        waitForText(main, "New bags in stock");

        main.findViewById(R.id.rbtn2).performClick();
        waitForText(main, main.getString(R.string.notify_no_list));

        main.findViewById(R.id.rbtn3).performClick();
        waitForText(main, main.getString(R.string.text_holder_sydarix_team));

        main.findViewById(R.id.rbtn4).performClick();
        waitForText(main, "Beta Ltd");

        main.findViewById(R.id.rbtn5).performClick();
        waitForText(main, "Acme Ltd");
        assertNotNull(((ImageView) main.findViewById(R.id.iv_qr_code)).getDrawable());
    }
}
