/*
 * Checks that the team entry on the messages tab opens the notices list. The notices must be
 * listed oldest first, each as a date line followed by its text. The expected texts are built with
 * the localized morning marker from resources.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.ui.fragment.FrgMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActNoticeTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theTeamsEntryOnTheMessagesTabListsTheNoticesOldestFirstWithTheirDates() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        ActMain main = AppHost.logIn("ann@acme.test", "secret1");
        main.findViewById(R.id.rbtn3).performClick();
        // The list belongs to the messages fragment, so it is reached through that fragment's view
        // and not the activity.
        ListView messages = AppHost.fragment(main, FrgMessage.class).getView().findViewById(R.id.lv_list);
        // The team entry's label comes from a string resource, and waiting for it confirms the
        // list has loaded.
        AppHost.waitForText(messages, main.getString(R.string.text_holder_sydarix_team));

        // The team entry is the first row.
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        AppHost.waitFor("the notices", AppHost::hasStartedActivity);
        ActNotice notices = AppHost.follow(ActNotice.class);
        ListView list = notices.findViewById(R.id.list_view);
        // Each notice adds two texts, its date and its body, so six texts means all three notices
        // have loaded.
        AppHost.waitFor("three notices", () -> AppHost.shownTexts(list).size() == 6);
        // The morning marker sits directly before the time, with no space between them.
        String am = notices.getString(R.string.chatlib_date_am);
        assertEquals(Arrays.asList(
                "2024-01-08 " + am + "09:00",
                "Welcome to the trade network. Complete your company profile so partners can find you.",
                "2024-03-15 " + am + "10:30", "You can now filter products by category, country and distance.",
                "2024-06-01 " + am + "08:00", "Share news and new products with your partners in Moments."),
                AppHost.shownTexts(list));
    }
}
