package com.sydarix.presenter;

import android.content.Intent;

import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.SydaRixApplication;

import java.io.File;
import java.util.List;

/**
 * What the chat screen asks of its presenter. resolveName downloads the attachment of a
 * "msgId:attachName:url" remote path and returns the local file; resolveAvatar returns the head
 * image URL of a login name.
 */
public interface IChatPresenter {
    String resolveName(String remotePath);

    List<ChattingMessage> loadMessages(int offset, int length);

    void clearMessages();

    void handleIntent(Intent data);

    void bindApp(SydaRixApplication app);

    void appendMessage(ChattingMessage chattingMessage);

    void sendText(String deleteList, String addList, String newTalkName);

    void sendFile(File file);

    void showMessages(List<ChattingMessage> messages, int position);

    String resolveAvatar(String mLoginName);

    void removeMessage(ChattingMessage chattingMessage);

    void onEventGroupChatEditFinished(Object event);

    void onEventMessageSendState(Object event);

    void onEventReceiveNewMessage(Object event);
}
