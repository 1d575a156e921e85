/*
 * Checks that the terms link on the login screen opens the policy screen. The page it loads must
 * come from the app's configured server host, and the close button must finish the screen. The
 * loaded URL is fetched over real HTTP to confirm the page exists and mentions privacy.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.helper.ServerSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ActPolicyTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theTermsLinkShowsThePolicyFromTheAppsServerAndCloses() throws Exception {
        // The login screen is built directly, with no account, since the link is reached before
        // logging in.
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        login.findViewById(R.id.tv_tip).performClick();
        ActPolicy policy = AppHost.follow(ActPolicy.class);

        // The web view is never really rendered, so its shadow is asked for the last URL it was
        // told to load.
        String url = shadowOf((WebView) policy.findViewById(R.id.progress_web_view)).getLastLoadedUrl();
        // Only the scheme and host are fixed; the port may be anything.
        assertTrue(url, url.startsWith("http://" + ServerSettings.HOST + ":"));
        // A plain connection checks that the server really answers this URL with a page containing
        // the word Privacy.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy"));
        }
        policy.findViewById(R.id.btn_close).performClick();
        assertTrue(policy.isFinishing());
    }
}
