package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.ImPeer;
import com.sydarix.widgets.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActChatTest {

    private static final String ALICE = "alice@example.com", BOB = "bob@example.com", PASSWORD = "secret1";
    private static final String ALICE_IM = ChatManager.addLovePrefix(ALICE);

    @Rule
    public AppHost host = new AppHost();

    private final List<ImPeer> peers = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.registerCompany(ALICE, PASSWORD, "Alice Trading", "1");
        AppHost.registerCompany(BOB, PASSWORD, "Bob Supply", "2");
    }

    @After
    public void tearDown() {
        for (ImPeer peer : peers) {
            peer.close();
        }
        ((SydaRixApplication) RuntimeEnvironment.getApplication()).closeClientManager();
    }

    private ImPeer peer(String email) {
        ImPeer peer = new ImPeer(email);
        peers.add(peer);
        return peer;
    }

    /** The row of a list whose texts include the given one, or null. */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static View waitForRow(ListView list, String text) {
        View[] row = new View[1];
        AppHost.waitFor("a row with \"" + text + "\"", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            return (row[0] = rowWith(list, text)) != null;
        });
        return row[0];
    }

    private static void click(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static boolean badgeShown(ActMain main, int tabButton) {
        ViewGroup frame = (ViewGroup) main.findViewById(tabButton).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chatOneToOneFromTheMessagesTab() {
        ImPeer bob = peer(BOB);
        ActMain main = AppHost.logIn(ALICE, PASSWORD);

        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, "Is the order ready?", null);
        AppHost.waitFor("the unread badge on the messages tab", () -> badgeShown(main, R.id.btn3));
        main.findViewById(R.id.rbtn3).performClick();
        AppHost.waitFor("the messages tab", () -> main.findViewById(R.id.lv_list) != null);
        View row = waitForRow(main.findViewById(R.id.lv_list), "Is the order ready?");
        assertEquals(View.VISIBLE, row.findViewById(R.id.smsNum).getVisibility());

        click(main.findViewById(R.id.lv_list), row);
        ActChat chat = AppHost.follow(ActChat.class);
        ListView messages = chat.findViewById(android.R.id.list);
        waitForRow(messages, "Is the order ready?");

        ((EditText) chat.findViewById(R.id.et_message)).setText("It ships today.");
        chat.findViewById(R.id.btn_send).performClick();
        View sent = waitForRow(messages, "It ships today.");
        assertEquals("sending", View.VISIBLE, sent.findViewById(R.id.progress_view).getVisibility());
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals("It ships today.", atBob.m_strContent);
        AppHost.waitFor("the sent state", () -> sent.findViewById(R.id.progress_view).getVisibility() == View.GONE
                && sent.findViewById(R.id.iv_state).getVisibility() == View.GONE);

        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, "Thanks!", null);
        waitForRow(messages, "Thanks!");

        // The conversation's row shows the last message, read in the open chat.
        row = waitForRow(main.findViewById(R.id.lv_list), "Thanks!");
        assertEquals(View.GONE, row.findViewById(R.id.smsNum).getVisibility());
    }
}
