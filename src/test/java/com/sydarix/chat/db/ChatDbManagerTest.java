/*
 * Checks the chat message store for one signed-in user: each test builds messages with message(),
 * feeds them to ChatDbManager, and reads back either the recent-chat list as CacheEntry rows or a
 * conversation's history as ChattingMessage pages. setUp re-initialises the shared singleton with
 * the app context and the user id before every test. That id decides which messages count as her
 * own, and which receiver a group row replaces with the sender. The assertions fix how message
 * fields map onto a recent row: path, name, state, content, timestamp, extra, tag, and size as the
 * unread mark.
 */
package com.sydarix.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.cache.CacheEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The local message store of user love_alice: the recent-chat list with its unread marks, and the
 * history of a conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDbManagerTest {

    private ChatDbManager store;

    @Before
    public void setUp() {
        // One shared instance for every test; init below points it at this user before each test
        // runs.
        store = ChatDbManager.getInstance();
        store.init(RuntimeEnvironment.getApplication(), "love_alice");
    }

    /**
     * Fills every field the store reads. The sender name is the id without its prefix, so
     * "love_bob" is named "bob". The content names the message id, so an assertion can tell which
     * message a row holds.
     */
    private static IMMsg message(String msgId, String sender, String receivers, int type, String date) {
        IMMsg msg = new IMMsg();
        msg.m_strMsgID = msgId;
        msg.m_strSender = sender;
        msg.m_strSenderName = sender.replace("love_", "");
        msg.m_strReceivers = receivers;
        msg.m_nMsgType = type;
        msg.m_strSendDate = date;
        msg.m_strContent = "text of " + msgId;
        // The recent row shows the third and fourth fields of this text as its extra and tag
        // ("Acme", "c42"), as the tests assert.
        msg.m_strExtData = "Bob;avatar;Acme;c42;1;0";
        // A send state of 1 gives updateHistoryMessage a value to change; the history test resets
        // it to 0.
        msg.m_nSendState = 1;
        return msg;
    }

    /**
     * Fails unless exactly one recent chat exists, so messages wrongly split across rows show up
     * at once.
     */
    private CacheEntry onlyRecentChat() {
        List<CacheEntry> recent = store.getRecentMessages();
        assertEquals(1, recent.size());
        return recent.get(0);
    }

    @Test
    public void receivedMessagesKeepOneRecentChatMarkedUnreadUntilRead() {
        // Two received messages from the same sender fold into one row keyed by the sender's id;
        // the second one's content and time replace the first's.
        store.addRecentMsg(message("{1}", "love_bob", "love_alice", QDService.MSGTYPE_MSG, "2024-01-02 10:00:00"));
        store.addRecentMsg(message("{2}", "love_bob", "love_alice", QDService.MSGTYPE_MSG, "2024-01-02 10:05:00"));

        CacheEntry chat = onlyRecentChat();
        assertEquals("love_bob", chat.getPath());
        assertEquals("bob", chat.getName());
        assertEquals(QDService.MSGTYPE_MSG, chat.getState());
        assertEquals("text of {2}", chat.getContent());
        // The timestamp is the send date string parsed to epoch milliseconds.
        assertEquals(DateUtils.parseDate("2024-01-02 10:05:00").getTime(), chat.getTimestamp());
        assertEquals("Acme", chat.getExtra());
        assertEquals("c42", chat.getTag());
        // Size is 1 after two unread messages, so it acts as an unread mark, not a count.
        assertEquals(1, chat.getSize());

        // Marking read takes the peer id and the message type; size drops to 0.
        store.updateRecentMsgToRead("love_bob", QDService.MSGTYPE_MSG);
        assertEquals(0, onlyRecentChat().getSize());

        // A message of her own to bob leaves the chat read.
        IMMsg own = message("{3}", "love_alice", "love_bob", QDService.MSGTYPE_MSG, "2024-01-02 10:06:00");
        // For her own message the row is keyed by the receiver, and its name comes from the talk
        // name, here "Bob".
        own.m_strTalkName = "Bob";
        store.addRecentMsg(own);
        assertEquals(0, onlyRecentChat().getSize());
        assertEquals("Bob", onlyRecentChat().getName());

        // One of her own to carol, sent with no talk name, is listed beside it.
        store.addRecentMsg(message("{4}", "love_alice", "love_carol", QDService.MSGTYPE_MSG, "2024-01-02 10:07:00"));
        // Her message to another receiver makes a second row keyed by that receiver, even with no
        // talk name.
        assertEquals(2, store.getRecentMessages().size());
    }

    @Test
    public void groupChatFromAnotherMemberListsTheSenderInsteadOfTheUser() {
        // A group message is keyed by its talk id. The user's own id among the receivers is
        // replaced by the sender's, giving "love_bob;love_carol" as the row's version.
        IMMsg msg = message("{G1}", "love_bob", "love_alice;love_carol", QDService.MSGTYPE_MTALK, "2024-01-02 10:00:00");
        msg.m_strTalkID = "{group}";
        msg.m_strTalkName = "Team";

        store.addRecentMsg(msg);

        CacheEntry chat = onlyRecentChat();
        assertEquals("{group}", chat.getPath());
        assertEquals("Team", chat.getName());
        assertEquals("love_bob;love_carol", chat.getVersion());
        assertEquals(chat.getVersion(), store.getRecentMessage("{group}", QDService.MSGTYPE_MTALK).getVersion());
        // The same talk id under the one-to-one type finds nothing, so rows are keyed by both id
        // and type.
        assertNull(store.getRecentMessage("{group}", QDService.MSGTYPE_MSG));

        // A member whose id holds hers keeps his own.
        IMMsg other = message("{G2}", "love_bob", "love_alice;love_alice2", QDService.MSGTYPE_MTALK, "2024-01-02 10:01:00");
        other.m_strTalkID = "{group2}";
        other.m_strTalkName = "Team 2";
        store.addRecentMsg(other);
        assertEquals("love_bob;love_alice2", store.getRecentMessage("{group2}", QDService.MSGTYPE_MTALK).getVersion());
    }

    @Test
    public void historyPagesBackFromTheNewestAndKeepsWhatADownloadNeeds() {
        // Saves three text messages, one minute apart, before the image, so the paging below has
        // four messages to split.
        for (int i = 1; i <= 3; i++) {
            store.saveHistoryMessage(message("{" + i + "}", "love_bob", "love_alice", QDService.MSGTYPE_MSG, "2024-01-02 10:0" + i + ":00"));
        }
        IMMsg image = message("{4}", "love_bob", "love_alice", QDService.MSGTYPE_MSG, "2024-01-02 10:04:00");
        image.m_strAttachName = "cat.jpg";
        image.m_strDataPath = "files/cat-4";
        // The test expects this file type to read back as an IMAGE message.
        image.m_ifileType = 2;
        store.saveHistoryMessage(image);

        // Offset 0, count 2 gives the two newest, oldest first: {3} and then {4}.
        List<ChattingMessage> newest = store.getHistoryMessages("love_bob", QDService.MSGTYPE_MSG, 0, 2);
        assertEquals("{3}", newest.get(0).getMsgId());
        ChattingMessage picture = newest.get(1);
        assertEquals(ChattingMessage.ChattingMessageType.IMAGE, picture.getType());
        // The remote path joins message id, attachment name and data path with colons, which is
        // all a later download needs.
        assertEquals("{4}:cat.jpg:files/cat-4", picture.getRemotePath());
        assertEquals(DateUtils.parseDate("2024-01-02 10:04:00").getTime(), picture.getSendTime());

        // Offset 2 skips the two newest, leaving {1} and {2} in that order.
        List<ChattingMessage> older = store.getHistoryMessages("love_bob", QDService.MSGTYPE_MSG, 2, 2);
        assertEquals("{1}", older.get(0).getMsgId());
        assertEquals(ChattingMessage.ChattingMessageType.TEXT, older.get(0).getType());
        assertEquals("text of {2}", older.get(1).getMessage());

        store.updateHistoryMessage("{2}", 0, "");
        // {2} is the second row of the older page; its send state now reads 0.
        assertEquals(0, store.getHistoryMessages("love_bob", QDService.MSGTYPE_MSG, 2, 2).get(1).getSendState());
    }
}
