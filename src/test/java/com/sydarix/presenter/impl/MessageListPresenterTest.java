/*
 * Runs MessageListPresenter against a fake messages tab. A message stored through ChatDbManager
 * for the signed-in user must reach showMessageList. Binding the adapter's first row must then
 * hand gotoChat a bundle carrying chat type, peer id, talk name and extra, which the chat screen
 * reads from its intent. The store is the same singleton the presenter reads, so the message has
 * to be added before showList.
 */
package com.sydarix.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.cache.CacheEntry;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.ui.adapter.ChatMessageAdapter;
import com.sydarix.view.SelectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * The messages tab of user love_alice: a message bob sent her lists his chat, and a tap on it opens
 * the chat screen with what that screen reads from its intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListPresenterTest {

    /**
     * Keeps only the list and the chat bundle the test reads; every other view call does nothing.
     */
    private static class MessagesTab implements SelectionView {
        List<CacheEntry> shown;
        Bundle chat;

        public void showMessageList(List<CacheEntry> messageList) { shown = messageList; }
        public void gotoChat(Bundle args) { chat = args; }
        public void gotoGroupChat(Bundle args) { }
        public void gotoNewMessage(Bundle args) { }
        public void gotoNotice(Bundle args) { }
        public void startRefresh() { }
        public void stopRefresh() { }
        public void setNewMessageIcon() { }
        public void setGroupChatIcon() { }
        public void showToast2(String msg) { }
        public void showLoading(String msg) { }
        public void hideLoading() { }
        public void showDialog(String msg) { }
        public void showErrorCode(String content, int flag) { }
    }

    @Test
    public void receivedMessageListsItsChatAndATapOpensTheChatWithTheSender() {
        Context context = RuntimeEnvironment.getApplication();
        // Initialises the store for the same user id the presenter will read from.
        ChatDbManager.getInstance().init(context, "love_alice");
        IMMsg msg = new IMMsg();
        msg.m_strMsgID = "{1}";
        msg.m_strSender = "love_bob";
        msg.m_strSenderName = "Bob";
        msg.m_strReceivers = "love_alice";
        msg.m_nMsgType = QDService.MSGTYPE_MSG;
        msg.m_strSendDate = "2024-01-02 10:00:00";
        msg.m_strContent = "Is the order ready?";
        // Its third field becomes the row's extra, asserted below as "Acme".
        msg.m_strExtData = "Bob;avatar;Acme;c42;1;0";
        ChatDbManager.getInstance().addRecentMsg(msg);

        // Runs AsyncTask work inline on the calling thread, so showList's loading finishes before
        // the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MessagesTab tab = new MessagesTab();
        MessageListPresenter presenter = new MessageListPresenter(context, tab);
        presenter.showList();
        // Delivers whatever the presenter posted to the main thread, including the showMessageList
        // call.
        shadowMainLooper().idle();

        assertEquals(1, tab.shown.size());
        assertEquals("Is the order ready?", tab.shown.get(0).getContent());
        ChatMessageAdapter adapter = new ChatMessageAdapter(context);
        // The adapter holds the shown rows, so bindItem at position 0 has an entry to bind.
        adapter.setDatas(tab.shown);
        presenter.bindItem(adapter, 0);

        // No click is performed: the bundle is already in place once bindItem returns.
        assertEquals(QDService.MSGTYPE_MSG, tab.chat.getInt("ChatType"));
        assertEquals("love_bob", tab.chat.getString("Chater"));
        assertEquals("Bob", tab.chat.getString("Talk_Name"));
        assertEquals("Acme", tab.chat.getString("EXTRA_KEY"));
    }
}
