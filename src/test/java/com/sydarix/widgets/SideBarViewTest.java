/*
 * These tests send touches down a 27-letter index bar and record each letter it reports to its
 * listener. setUp lays the bar out at 270 pixels high, so each letter owns a 10-pixel band and a
 * touch at y maps to letter index y / 10. The linked TextView shows the current letter while a
 * finger is down and is hidden again on release.
 */
package com.sydarix.widgets;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Contact and country lists jump to the section of the letter under the finger on the index bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideBarViewTest {

    private SideBarView sideBar;
    private TextView dialog;
    /**
     * Collects every letter passed to scrollToSection, in order, so tests can check that repeats
     * are left out.
     */
    private final List<String> sections = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        sideBar = new SideBarView(app);
        dialog = new TextView(app);
        // The letter view starts invisible, so showing it is an effect of the touch.
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void scrollToSection(String section) {
                sections.add(section);
            }
        });
        // 27 letters (A to Z, then #) share 270 pixels: 10 pixels each.
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 30, 270);
    }

    @Test
    public void reportsEachNewLetterUnderTheFingerAndShowsItUntilRelease() {
        // y 5 is band 0, "A"; y 9 is still band 0, so the move reports no second "A".
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, 9);
        assertEquals("A", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // y 25 is band 2, "C"; "B" is never reported because no event falls in 10 to 19.
        touch(MotionEvent.ACTION_MOVE, 25);
        // y 255 is band 25, "Z"; y 265 is band 26, "#".
        touch(MotionEvent.ACTION_MOVE, 255);
        touch(MotionEvent.ACTION_MOVE, 265);
        assertEquals("#", dialog.getText().toString());

        // Release hides the letter view and reports no letter.
        touch(MotionEvent.ACTION_UP, 265);
        assertEquals(Arrays.asList("A", "C", "Z", "#"), sections);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void dragsPastEitherEndStayOnTheFirstOrLastLetter() {
        // y 100 is band 10, "K".
        touch(MotionEvent.ACTION_DOWN, 100);
        // Above the top, y -40 stays on "A"; below the bottom, y 900 stays on "#".
        touch(MotionEvent.ACTION_MOVE, -40);
        touch(MotionEvent.ACTION_MOVE, 900);
        touch(MotionEvent.ACTION_UP, 900);
        // A new touch after release reports its letter again, even the same one.
        touch(MotionEvent.ACTION_DOWN, 900);

        assertEquals(Arrays.asList("K", "A", "#", "#"), sections);
    }

    /**
     * x 15 is the middle of the 30-pixel width.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 15, y, 0);
        sideBar.dispatchTouchEvent(event);
        // An event taken from MotionEvent.obtain goes back to the pool once it has been
        // dispatched.
        event.recycle();
    }
}
