/*
 * Robolectric test of the survey opened from the account settings row. On each page it checks that
 * the button stays disabled until the page is answered, then checks the button's label and presses
 * it. After the last page the survey closes with a success toast.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.ui.adapter.AdapterFragmentQ;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActSurveyTest {

    @Rule
    public AppHost host = new AppHost();

    /** Picks the first choice of every question on the page and writes into every text box. */
    private static void answer(View view) {
        // Checks the first child of each RadioGroup, assuming it is a RadioButton, and does not
        // look further inside the group. Any EditText gets text, and other groups are searched
        // recursively.
        if (view instanceof RadioGroup) {
            ((RadioButton) ((RadioGroup) view).getChildAt(0)).setChecked(true);
        } else if (view instanceof EditText) {
            ((EditText) view).setText("More buyers from Europe");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                answer(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void thePagesAreAnsweredInTurnAndTheLastOneSubmitsTheSurvey() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.openAccountTab(AppHost.logIn("ann@acme.test", "secret1"));
        AppHost.tapAccountRow(main, R.id.lv_settings, R.string.account_settings_survey);
        ActSurvey survey = AppHost.follow(ActSurvey.class);
        ViewPager pager = survey.findViewById(R.id.view_pager);
        Button button = survey.findViewById(R.id.btn_operation);
        // The pager's adapter is set after the pages load, so the test waits until it exists.
        AppHost.waitFor("the survey's pages", () -> pager.getAdapter() != null);
        AdapterFragmentQ<?> pages = (AdapterFragmentQ<?>) pager.getAdapter();
        assertEquals(3, pages.getCount());

        for (int page = 0; page < pages.getCount(); page++) {
            assertEquals(page, pager.getCurrentItem());
            assertFalse(button.isEnabled());
            answer(pages.getItem(page).getView());
            assertTrue(button.isEnabled());
            // With 3 pages, pages 0 and 1 show Next and page 2 shows Done.
            assertEquals(survey.getString(page < pages.getCount() - 1 ? R.string.text_holder_next
                    : R.string.text_holder_done), button.getText().toString());
            button.performClick();
        }

        // The survey closes only after the final press submits it, so the test waits before
        // checking the toast.
        AppHost.waitFor("the survey to close", survey::isFinishing);
        assertEquals(survey.getString(R.string.success), AppHost.latestToast());
    }
}
