/*
 * Drives the app's sign-in and chat screens against second IM clients and checks messages in both
 * directions: one-to-one and in a group, as text and as pictures, and to a user who was offline.
 * The test object registers on the default EventBus, so onEventMainThread collects the ChatManager
 * events into a list that the helpers scan. Code 31 events carry received IMMsg objects, and code
 * 35 events carry acknowledged ChattingMessage objects. Polling goes through AppHost.waitFor,
 * whose predicates re-read that list on every attempt. Companies are registered in setUp, and the
 * bus registration is undone in tearDown.
 */
package com.sydarix.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.github.obsessive.library.eventbus.EventCenter;
import com.norsaro.lib.chat.ChattingLayout;
import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.error.ErrorMessages;
import com.sydarix.ui.activity.ActChat;
import com.sydarix.ui.activity.ActLogin;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.ui.common.text.ChatBundles;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Chat through the replacement server. The app is one client: signed in on its login screen, it
 * chats on its chat screen. Other users are second clients of the app's own IM classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImExchangeTest {

    /**
     * Each address is registered as a company in setUp, and all of them share one password.
     */
    private static final String ALICE = "alice@example.com", BOB = "bob@example.com",
            CAROL = "carol@example.com", PASSWORD = "secret1";
    /**
     * Senders and recipients in IM messages are these addLovePrefix forms of the emails, not the
     * login emails themselves.
     */
    private static final String ALICE_IM = ChatManager.addLovePrefix(ALICE), BOB_IM = ChatManager.addLovePrefix(BOB),
            CAROL_IM = ChatManager.addLovePrefix(CAROL);

    @Rule
    public AppHost host = new AppHost();

    /**
     * A fresh list for each test, because JUnit creates a new instance per method;
     * onEventMainThread appends to it and the helpers only read it.
     */
    private final List<EventCenter> events = new ArrayList<>();
    private final SydaRixApplication app = (SydaRixApplication) RuntimeEnvironment.getApplication();

    /** The app's ChatManager events, in order. */
    public void onEventMainThread(EventCenter event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        AppHost.registerCompany(ALICE, PASSWORD, "Alice Trading", "1");
        AppHost.registerCompany(BOB, PASSWORD, "Bob Supply", "2");
        AppHost.registerCompany(CAROL, PASSWORD, "Carol Parts", "2");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default bus from keeping this instance and feeding it events
        // from later tests.
        EventBus.getDefault().unregister(this);
    }

    private static ActLogin loginScreen(String email) {
        // setup() brings the screen to the resumed state, so its views exist before the fields are
        // filled and the button is clicked.
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        login.setEmail(email);
        login.setPassword(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in on the login screen, which opens the main screen once the IM login is reported. */
    private static void signIn(String email) {
        loginScreen(email);
        AppHost.waitFor("the login screen to open the main screen", AppHost::hasStartedActivity);
        // getNextStartedActivity removes the recorded start from the list, so the check sees the
        // intent the login screen fired.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
    }

    private static ActChat openChat(android.os.Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActChat.class).putExtras(extras);
        return Robolectric.buildActivity(ActChat.class, intent).setup().get();
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        AppHost.writePicture(file);
        return file;
    }

    /**
     * Every poll scans the whole list from the start and clears received first, so no message is
     * counted twice. count is 1-based: a count of 1 returns the first code 31 event and a count of
     * 2 the second.
     */
    private IMMsg waitForEvent31(int count) {
        List<IMMsg> received = new ArrayList<>();
        AppHost.waitFor("the app to receive message " + count, () -> {
            received.clear();
            for (EventCenter event : events) {
                if (event.getEventCode() == 31) {
                    received.add((IMMsg) event.getData());
                }
            }
            return received.size() >= count;
        });
        // received holds the last poll's result, which had at least count entries when waitFor
        // returned.
        return received.get(count - 1);
    }

    /**
     * Searches the list without removing anything, so an acknowledgement found once stays found.
     */
    private boolean acked(String msgId) {
        for (EventCenter event : events) {
            if (event.getEventCode() == 35 && msgId.equals(((ChattingMessage) event.getData()).getMsgId())) {
                return true;
            }
        }
        return false;
    }

    private static void assertSameFile(File expected, String path) throws IOException {
        // An empty path fails here with a clear message instead of as a missing-file error in
        // readAllBytes.
        assertFalse("no download", TextUtils.isEmpty(path));
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void loginPostsEvent8AndTheLoginScreenOpensMain() {
        signIn(ALICE);
        // Index 0 requires code 8 to be the first event this test collected.
        assertEquals(8, events.get(0).getEventCode());
    }

    @Test
    public void imLoginOfANameTheServerDoesNotKnowPostsEvent9AndTheLoginScreenShowsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The backend refuses the name too; the IM login then starts as after a backend login.
        loginScreen("nobody@example.com");
        // With the name and password set directly on the manager, bindService starts the IM login
        // for them.
        ChatManager manager = app.getDataManager();
        manager.userId = "nobody@example.com";
        manager.password = "YOUR_IM_PASSWORD";
        manager.bindService(context);
        // The expected toast text is looked up from code 205, so the wait matches whatever message
        // the app shows for it, and the last event must carry that same code as its data.
        String refused = ErrorMessages.getErrorMessage(context, 205);
        AppHost.waitFor("the login screen to show the IM refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, events.get(events.size() - 1).getEventCode());
        assertEquals(205, events.get(events.size() - 1).getData());
    }

    @Test
    public void textOneToOneBothWays() {
        ImPeer bob = new ImPeer(BOB);
        signIn(ALICE);
        ActChat chat = openChat(ChatBundles.createChatBundle(BOB_IM, "Bob"));

        ((ChattingLayout) chat.findViewById(R.id.chatting_layout)).onSendButtonClick("Is the order ready?");
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals("Is the order ready?", atBob.m_strContent);
        assertEquals(ALICE_IM, atBob.m_strSender);
        // The ack is matched by the id Bob received, so the sent message and the delivered one
        // share one message id.
        AppHost.waitFor("the send ack", () -> acked(atBob.m_strMsgID));

        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, "It ships today.", null);
        IMMsg atAlice = waitForEvent31(1);
        assertEquals("It ships today.", atAlice.m_strContent);
        assertEquals(BOB_IM, atAlice.m_strSender);
        // The received text is also stored, and it is found as the most recent one-to-one message
        // under Bob's IM name.
        assertEquals("It ships today.", ChatDbManager.getInstance().getRecentMessage(BOB_IM, QDService.MSGTYPE_MSG).getContent());
    }

    @Test
    public void pictureOneToOneBothWays() throws IOException {
        ImPeer bob = new ImPeer(BOB);
        signIn(ALICE);
        ActChat chat = openChat(ChatBundles.createChatBundle(BOB_IM, "Bob"));

        File sent = picture("from_alice.jpg");
        chat.sendMessage(sent.getPath(), ChattingMessage.ChattingMessageType.IMAGE, 0);
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals(IMMsg.DATA_TYPE_IMAGE, atBob.m_ifileType);
        // DownloadFile returns the local path of the attachment in Bob's client, and that file is
        // compared byte for byte with the one Alice sent.
        assertSameFile(sent, bob.service.DownloadFile(atBob.m_strMsgID, atBob.m_strAttachName, atBob.m_strDataPath, "/QD/"));

        File back = picture("from_bob.jpg");
        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, null, back);
        IMMsg atAlice = waitForEvent31(1);
        // The open chat screen lists the picture and downloads it for its row.
        String[] local = new String[1];
        // A row's local path stays empty until the screen's download finishes, so the history is
        // polled; the one-element array lets the lambda hand the path out.
        AppHost.waitFor("the chat screen to download the picture", () -> {
            for (ChattingMessage row : ChatDbManager.getInstance().getHistoryMessages(BOB_IM, QDService.MSGTYPE_MSG, 0, 10)) {
                if (row.getMsgId().equals(atAlice.m_strMsgID)) {
                    local[0] = row.getLocalPath();
                }
            }
            return !TextUtils.isEmpty(local[0]);
        });
        assertSameFile(back, local[0]);
    }

    @Test
    public void groupTextAndPictureReachEveryMember() throws IOException {
        ImPeer bob = new ImPeer(BOB);
        ImPeer carol = new ImPeer(CAROL);
        signIn(ALICE);
        // A random UUID in braces gives each run a new group id, so no earlier group messages can
        // match.
        String group = "{" + UUID.randomUUID() + "}";
        // Members are given as IM names separated by semicolons.
        ActChat chat = openChat(ChatBundles.createMTalkBundle(group, BOB_IM + ";" + CAROL_IM, "Team"));

        ((ChattingLayout) chat.findViewById(R.id.chatting_layout)).onSendButtonClick("Samples are in.");
        for (ImPeer peer : new ImPeer[]{bob, carol}) {
            IMMsg msg = peer.waitForMessage(1);
            assertEquals(QDService.MSGTYPE_MTALK, msg.m_nMsgType);
            assertEquals(group, msg.m_strTalkID);
            assertEquals("Samples are in.", msg.m_strContent);
        }

        File photo = picture("samples.jpg");
        bob.send(ALICE_IM + ";" + CAROL_IM, QDService.MSGTYPE_MTALK, group, null, photo);
        // Carol's second message is Bob's picture; her first was Alice's text.
        IMMsg atCarol = carol.waitForMessage(2);
        assertEquals(group, atCarol.m_strTalkID);
        assertSameFile(photo, carol.service.DownloadFile(atCarol.m_strMsgID, atCarol.m_strAttachName, atCarol.m_strDataPath, "/QD/"));
        // Alice's first received message is Bob's picture, as the image-type check confirms, so
        // her own text does not come back to her as a code 31 event.
        IMMsg atAlice = waitForEvent31(1);
        assertEquals(group, atAlice.m_strTalkID);
        assertEquals(IMMsg.DATA_TYPE_IMAGE, atAlice.m_ifileType);
    }

    @Test
    public void messageToAnOfflineUserArrivesAtHisNextLogin() {
        ImPeer bob = new ImPeer(BOB);
        // Bob sends before Alice signs in, and send returns the new message's id.
        String sent = bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, "Call me when you are back.", null);
        // Waiting for the server's ack before Alice signs in means the message is held while she
        // is offline.
        AppHost.waitFor("the server to take the message", () -> bob.acked.contains(sent));

        signIn(ALICE);
        IMMsg atAlice = waitForEvent31(1);
        // The matching id shows that the held message itself is delivered at login, not a copy
        // with a new id.
        assertEquals(sent, atAlice.m_strMsgID);
        assertEquals("Call me when you are back.", atAlice.m_strContent);
        assertEquals("Call me when you are back.",
                ChatDbManager.getInstance().getRecentMessage(BOB_IM, QDService.MSGTYPE_MSG).getContent());
    }
}
