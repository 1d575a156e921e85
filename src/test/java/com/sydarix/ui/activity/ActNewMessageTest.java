/*
 * Checks that a new message can be started from a partner's contact on the messages tab. The test
 * makes two companies partners and opens the contact list. It picks the partner's row, and
 * pressing done closes the list and opens a chat titled with the contact's name. The message typed
 * there must arrive at the partner's peer client.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevo.core.IMMsg;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.chat.ImPeer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActNewMessageTest {

    private static final String ALICE = "alice@example.com", BOB = "bob@example.com", PASSWORD = "secret1";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void newMessageToAPartnersContact() {
        AppHost.registerCompany(ALICE, PASSWORD, "Alice Trading", "1");
        AppHost.registerCompany(BOB, PASSWORD, "Bob Supply", "2");
        // Partnering the two companies is what makes the other company appear in the new-message
        // contact list.
        AppHost.makePartners(AppHost.account(BOB, PASSWORD), AppHost.account(ALICE, PASSWORD));
        ImPeer bob = new ImPeer(BOB);
        ActMain main = AppHost.logIn(ALICE, PASSWORD);

        main.findViewById(R.id.rbtn3).performClick();
        // The entry is waited for because the tab builds its views asynchronously.
        AppHost.waitFor("the messages tab", () -> main.findViewById(R.id.ll_new_message) != null);
        main.findViewById(R.id.ll_new_message).performClick();
        ActNewMessage contacts = AppHost.follow(ActNewMessage.class);
        ListView list = contacts.findViewById(R.id.list_view);
        AppHost.tapRow(list, AppHost.waitForRow(list, "Bob Supply"));
        contacts.findViewById(R.id.btn_done).performClick();

        // Done closes the contact list at once, so this needs no wait.
        assertTrue(contacts.isFinishing());
        ActChat chat = AppHost.follow(ActChat.class);
        // The title shows the contact person's name, not the company row that was tapped.
        assertEquals("Ann Lee", ((TextView) chat.findViewById(R.id.tv_mid)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_message)).setText("Do you ship to Spain?");
        chat.findViewById(R.id.btn_send).performClick();
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals("Do you ship to Spain?", atBob.m_strContent);
    }
}
