/*
 * Drives Alice's app through a group chat's edit screen, with peer clients standing in for the
 * other members, and checks what the chat shows and what the peers receive. A helper builds the
 * group from the add-to-chat screen and sends a first message. Each test therefore starts with a
 * live chat and a peer that already holds one message. The first test edits from Alice's side and
 * hands the editor's result back to the chat by hand. The second injects an edit command as if a
 * peer sent it and watches the open chat react.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.GuidUtils;
import com.sydarix.chat.ImPeer;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.common.text.GroupEditCommand;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActEditGroupChatTest {

    /**
     * The shared password is used both to create the accounts in setUp and for Alice's login in
     * each test.
     */
    private static final String ALICE = "alice@example.com", BOB = "bob@example.com", DAN = "dan@example.com",
            PASSWORD = "secret1";

    @Rule
    public AppHost host = new AppHost();

    private UserProfile bobUser;

    @Before
    public void setUp() {
        // Runs before each test. The returned profile is the one whose position the helper passes
        // to the add-to-chat screen as its second extra.
        bobUser = ImPeer.partnerCompanies(ALICE, BOB, DAN, PASSWORD);
    }

    private static void send(ActChat chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** A group of Alice's with Bob, started on the add-to-chat screen as the new-group screen opens it. */
    private ActChat groupWithBob(ImPeer bob) {
        // The two extras match what the new-group screen passes: a topic and a member position.
        // The position comes from the profile created in setUp.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActAddToChat.class)
                .putExtra("EXTRA_KEY", "Samples").putExtra("EXTRA_KEY2", bobUser.getPosition());
        ActAddToChat members = Robolectric.buildActivity(ActAddToChat.class, start).setup().get();
        ListView people = members.findViewById(R.id.list_view);
        // The tests treat the row titled "Ann Lee" as Bob. The editor later expects that row's
        // checkbox to be ticked.
        AppHost.tapRow(people, AppHost.waitForRow(people, "Ann Lee"));
        members.findViewById(R.id.btn_done).performClick();
        // Pressing done starts the chat activity asynchronously, so the test waits for a start
        // before following it.
        AppHost.waitFor("the group chat", AppHost::hasStartedActivity);
        ActChat chat = AppHost.follow(ActChat.class);
        send(chat, "Samples are in.");
        // Returns only once Bob's peer holds one message, so later code can read that message from
        // bob.received.
        bob.waitForMessage(1);
        return chat;
    }

    @Test
    public void renameAndChangeTheMembersFromTheGroupChatsMenu() {
        ImPeer bob = new ImPeer(BOB), dan = new ImPeer(DAN);
        AppHost.logIn(ALICE, PASSWORD);
        ActChat chat = groupWithBob(bob);

        chat.findViewById(R.id.iv_menu).performClick();
        // Opening the menu must start the editor for a result. The predicate picks that intent out
        // by its component class.
        ShadowActivity.IntentForResult request = AppHost.startedForResult(chat, "the group editor",
                intent -> ActEditGroupChat.class.getName().equals(intent.getComponent().getClassName()));
        // The chat matches the editor's result by this request code, so the test pins it.
        assertEquals(208, request.requestCode);
        ActEditGroupChat editor = Robolectric.buildActivity(ActEditGroupChat.class, request.intent).setup().get();
        ListView list = editor.findViewById(R.id.list_view);
        View bobRow = AppHost.waitForRow(list, "Ann Lee");
        assertTrue(((CheckBox) bobRow.findViewById(R.id.ckb_flag)).isChecked());
        // Tapping the ticked row unticks it, which removes that member. The next tap adds Dan.
        AppHost.tapRow(list, bobRow);
        AppHost.tapRow(list, AppHost.waitForRow(list, "Dan Ray"));
        ((EditText) editor.findViewById(R.id.et_topic)).setText("Samples 2");
        editor.findViewById(R.id.btn_done).performClick();
        AppHost.waitFor("the editor to close", editor::isFinishing);
        // Robolectric does not carry a result between activities it built separately. The editor's
        // result code and intent are therefore fed into the chat's result callback here.
        shadowOf(chat).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals("Samples 2", ((TextView) chat.findViewById(R.id.tv_mid)).getText().toString());
        AppHost.waitForRow(chat.findViewById(android.R.id.list), "You changed the group name. "
                + "You removed Ann Lee from the chat. You invited Dan Ray to the chat.");
        // The command goes to the members before and after the edit.
        for (ImPeer member : new ImPeer[]{bob, dan}) {
            // The edit command reaches peers asynchronously. Dan is included because he is a
            // member after the edit.
            AppHost.waitFor(member.id + " to get the edit", () -> !member.commands.isEmpty());
            // The parser is a shared singleton: parse fills it and getName reads back from the
            // same instance. The two calls must stay in this order.
            GroupEditCommand.getInstance().parse(member.commands.get(0).m_strContent);
            assertEquals("Samples 2", GroupEditCommand.getInstance().getName());
        }

        send(chat, "Welcome, Dan.");
        assertEquals("Welcome, Dan.", dan.waitForMessage(1).m_strContent);
        // Bob still holds only the first message, so a member removed by the edit gets no later
        // chat messages.
        assertEquals(1, bob.received.size());
    }

    @Test
    public void anEditByAnotherMemberShowsInTheOpenChat() {
        ImPeer bob = new ImPeer(BOB);
        AppHost.logIn(ALICE, PASSWORD);
        ActChat chat = groupWithBob(bob);

        // Bob's app sends his edit to the members he knows, the command naming the members after it.
        IMMsg group = bob.received.get(0);
        IMMsg edit = new IMMsg();
        edit.m_strMsgID = GuidUtils.generateGuid();
        edit.m_nMsgType = QDService.MSGTYPE_CMD;
        edit.m_strTalkID = group.m_strTalkID;
        edit.m_strTalkName = "Spring samples";
        // Addressed to Alice alone, the sender of the group's first message.
        edit.m_strReceivers = group.m_strSender;
        edit.m_strSendDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        // The expected row below shows the first name as the editor and the second as the invited
        // member. The member list after the edit is Alice and Dan.
        edit.m_strContent = GroupEditCommand.getInstance().buildEditCommand("Ann Lee", "Dan Ray", null,
                ALICE + ";" + DAN, group.m_strTalkID, "Spring samples");
        // Sent from a separate thread while the test thread goes on to wait for the chat row.
        new Thread(() -> bob.service.SendMessageEx(edit)).start();

        AppHost.waitForRow(chat.findViewById(android.R.id.list),
                "Ann Lee changed the group name. Ann Lee invited Dan Ray to the chat.");
        assertEquals("Spring samples", ((TextView) chat.findViewById(R.id.tv_mid)).getText().toString());
    }
}
