/*
 * Registers a company and logs in, then opens feedback from the account tab's settings list and
 * submits a text. It checks that the screen finishes and that the latest toast is the
 * feedback-success string.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActFeedbackTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void feedbackIsSentAndTheScreenThanksAndCloses() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
        AppHost.tapAccountRow(main, R.id.lv_settings, R.string.account_settings_feedback);
        ActFeedback feedback = AppHost.follow(ActFeedback.class);
        ((EditText) feedback.findViewById(R.id.et_text)).setText("Please add a price filter.");
        feedback.findViewById(R.id.btn_submit).performClick();

        // Submitting completes asynchronously, so the test polls for the finish before reading the
        // toast.
        AppHost.waitFor("the screen to close", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), AppHost.latestToast());
    }
}
