/*
 * Launches whichever activity the manifest declares as this app's launcher and waits for it to
 * start another screen. It follows that start to the guide screen and checks that the first run
 * was recorded in the user preferences. It then draws the reached screen's window into a bitmap
 * and writes it as a PNG. The AppHost rule supplies the waiting and following helpers.
 */
package com.sydarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sydarix.a.session.UserPrefs;
import com.sydarix.ui.activity.ActGuide;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start, as a user sees it: the manifest's launcher activity runs in Robolectric against the
 * replacement server until it opens the next screen. README's start command runs this class; it
 * prints the screen reached and saves its picture under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void launcherOpensTheGuideOnTheFirstRun() throws Exception {
        // Setting the package limits the query to this app's own activities, so the launcher is
        // found from the manifest rather than named in code.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one launcher entry is expected; with none or several, the activity to start
        // would be ambiguous.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);

        // setup() takes the activity through create, start and resume, as a real launch would.
        Robolectric.buildActivity(launcher, main).setup();
        AppHost.waitFor("the splash to open a screen", AppHost::hasStartedActivity);
        Activity reached = AppHost.follow(ActGuide.class);
        assertTrue("the first run is remembered", UserPrefs.getInstance().isUsed());

        System.out.println("The app started " + launcher.getSimpleName() + " and reached "
                + reached.getClass().getSimpleName());
        View decor = reached.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers, density 2, a full-screen decor view measures
        // 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/screenshots/start.png");
        // The folder is relative to the working directory, and mkdirs does nothing if it already
        // exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; compress returns false if the
            // bitmap could not be written.
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Its picture is in " + file.getAbsolutePath());
    }
}
