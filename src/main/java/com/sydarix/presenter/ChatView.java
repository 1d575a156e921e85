package com.sydarix.presenter;

import android.content.Intent;

import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.SydaRixApplication;

import java.io.File;
import java.util.List;

public interface ChatView {
    /**
     * resolveName and resolveAvatar both return a String looked up by sender id.
     */
    String resolveName(String senderId);

    List<ChattingMessage> loadMessages(int startIndex, int maxCount);

    void clearMessages();

    void handleIntent(Intent intent);

    void bindApp(SydaRixApplication app);

    void appendMessage(ChattingMessage chattingMessage);

    /**
     * content, upn1 and upn2 are all Strings, so their order is unchecked by the compiler.
     */
    void sendText(String content, String upn1, String upn2);

    void sendFile(File lastCapturedFile);

    void showMessages(List<ChattingMessage> chattingMessageArrayList, int startIndex);

    String resolveAvatar(String senderId);

    void removeMessage(ChattingMessage chattingMessage);

    void onEventGroupChatEditFinished(Object object);

    void onEventMessageSendState(Object object);

    void onEventReceiveNewMessage(Object object);
}
