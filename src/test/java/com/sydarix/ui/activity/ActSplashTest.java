/*
 * Robolectric test that a splash screen shown after the app has been used opens the login screen.
 */
package com.sydarix.ui.activity;

import com.sydarix.AppHost;
import com.sydarix.a.session.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActSplashTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void laterRunsGoFromTheSplashStraightToLogin() {
        // Marks the app as used before the splash is built, so the splash takes the path for later
        // runs.
        UserPrefs.getInstance().markUsed();
        Robolectric.buildActivity(ActSplash.class).setup();
        AppHost.waitFor("the splash to open a screen", AppHost::hasStartedActivity);
        AppHost.follow(ActLogin.class);
    }
}
