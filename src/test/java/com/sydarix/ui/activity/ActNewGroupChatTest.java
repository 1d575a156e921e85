/*
 * Runs a group chat across partner companies from the messages tab. The test picks a partner
 * company and sets a topic, then checks two people. The done button must stay disabled until
 * someone is checked. Starting the chat closes both picker screens. The sent message must reach
 * both peers as a multi-talk message with the same topic and talk id. A reply from one peer,
 * addressed to everyone else in the group, must show in the app's chat list and reach the other
 * peer too.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.ImPeer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActNewGroupChatTest {

    private static final String ALICE = "alice@example.com", BOB = "bob@example.com", DAN = "dan@example.com",
            PASSWORD = "secret1";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void groupChatWithMembersOfAPartnerCompany() {
        // Sets up the three accounts and their partnering; the ImPeer objects then act as the
        // other chat clients, so they can receive and send.
        ImPeer.partnerCompanies(ALICE, BOB, DAN, PASSWORD);
        ImPeer bob = new ImPeer(BOB), dan = new ImPeer(DAN);
        ActMain main = AppHost.logIn(ALICE, PASSWORD);

        main.findViewById(R.id.rbtn3).performClick();
        // The messages tab's views appear asynchronously after the tab is tapped, so the
        // group-chat entry is waited for before it is clicked.
        AppHost.waitFor("the messages tab", () -> main.findViewById(R.id.ll_group_chat) != null);
        main.findViewById(R.id.ll_group_chat).performClick();
        ActNewGroupChat newGroup = AppHost.follow(ActNewGroupChat.class);
        ListView companies = newGroup.findViewById(R.id.list_view);
        AppHost.tapRow(companies, AppHost.waitForRow(companies, "Bob Supply"));
        ((EditText) newGroup.findViewById(R.id.et_topic)).setText("Samples");
        newGroup.findViewById(R.id.btn_next).performClick();

        ActAddToChat members = AppHost.follow(ActAddToChat.class);
        ListView people = members.findViewById(R.id.list_view);
        // Done can't be pressed until somebody is checked.
        assertFalse(members.findViewById(R.id.btn_done).isEnabled());
        AppHost.tapRow(people, AppHost.waitForRow(people, "Ann Lee"));
        AppHost.tapRow(people, AppHost.waitForRow(people, "Dan Ray"));
        assertTrue(members.findViewById(R.id.btn_done).isEnabled());
        members.findViewById(R.id.btn_done).performClick();
        AppHost.waitFor("the group chat", AppHost::hasStartedActivity);
        ActChat chat = AppHost.follow(ActChat.class);
        // Starting the chat finishes both the member picker and the group form.
        assertTrue(members.isFinishing());
        assertTrue(newGroup.isFinishing());

        ((EditText) chat.findViewById(R.id.et_message)).setText("Samples are in.");
        chat.findViewById(R.id.btn_send).performClick();
        // waitForMessage(1) takes the first message each peer received; the loop then checks the
        // same type, topic and text on both.
        IMMsg atBob = bob.waitForMessage(1), atDan = dan.waitForMessage(1);
        for (IMMsg msg : new IMMsg[]{atBob, atDan}) {
            assertEquals(QDService.MSGTYPE_MTALK, msg.m_nMsgType);
            assertEquals("Samples", msg.m_strTalkName);
            assertEquals("Samples are in.", msg.m_strContent);
        }
        // A shared talk id shows both peers are in one conversation, not two separate chats.
        assertEquals(atBob.m_strTalkID, atDan.m_strTalkID);

        // The recipient field lists the app user with the chat prefix and the other peer,
        // separated by a semicolon. Reusing the talk id puts the reply into the same group.
        bob.send(ChatManager.addLovePrefix(ALICE) + ";" + dan.id, QDService.MSGTYPE_MTALK, atBob.m_strTalkID,
                "Thanks, checking them.", null);
        AppHost.waitForRow(chat.findViewById(android.R.id.list), "Thanks, checking them.");
        // This is the other peer's second message, after the app's original one.
        assertEquals("Thanks, checking them.", dan.waitForMessage(2).m_strContent);
    }
}
