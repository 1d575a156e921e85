/*
 * This test hosts a ClearEditText in a real activity and checks two things. Each edit must reach
 * its OnTextChangedListener as trimmed text along with the view itself. A touch on the right-hand
 * clear icon must empty the field, report the empty text and hide the icon again.
 */
package com.sydarix.widgets;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Search and form screens react to each edit of a ClearEditText, and its clear icon empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextTest {

    @Test
    public void editsReachTheListenerTrimmedAndTheIconClearsTheText() {
        // A set-up activity gives the view a window, so it can take focus and receive touches.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ClearEditText editText = new ClearEditText(activity);
        FrameLayout root = new FrameLayout(activity);
        // The width is fixed at 300 so that the position of the icon near the right edge can be
        // computed.
        root.addView(editText, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        final List<String> texts = new ArrayList<>();
        // Each call checks that it is given the edit text itself, then records the text in arrival
        // order.
        editText.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextEdited(View v, String text) {
                assertSame(editText, v);
                texts.add(text);
            }
        });

        editText.requestFocus();
        // Index 2 of the compound drawables is the right one; while the field is empty, no clear
        // icon is set.
        assertNull(editText.getCompoundDrawables()[2]);
        // The surrounding spaces are trimmed before the listener sees the text, so "  shoes "
        // arrives as "shoes".
        editText.setText("  shoes ");
        assertEquals("shoes", texts.get(0));
        assertNotNull(editText.getCompoundDrawables()[2]);

        // The view is measured and laid out at 300 by 60 so that touch coordinates fall on known
        // points.
        editText.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        editText.layout(0, 0, 300, 60);
        // Two pixels left of the right padding edge lies inside the icon area; y 30 is the
        // vertical middle of the 60-pixel height.
        float iconX = 300 - editText.getPaddingRight() - 2;
        long now = SystemClock.uptimeMillis();
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, iconX, 30, 0));
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, iconX, 30, 0));

        // The tap empties the text, the listener's last call carries "", and the icon goes away
        // again.
        assertEquals("", editText.getText().toString());
        assertEquals("", texts.get(texts.size() - 1));
        assertNull(editText.getCompoundDrawables()[2]);
    }
}
