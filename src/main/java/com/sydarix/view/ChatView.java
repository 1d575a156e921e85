package com.sydarix.view;

import android.os.Bundle;

import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 聊天页面视图接口. The values live in the screen's intent: getTargetName is the peer's login or a
 * group's members ("Chater", replaced by setAvatarUrl), getUserName the talk id ("Talk_ID"),
 * getDraft the talk name ("Talk_Name", replaced by setDraft), getAvatarUrl the peer's company name
 * ("EXTRA_KEY", as the screens that open a chat put it) and getMessageCount the chat type
 * ("ChatType"). saveState opens the group chat editor, restoreState the image preview.
 */
public interface ChatView extends BaseView {

    void showNoticeIcon();

    void hideNoticeIcon();

    void setUnreadCount(int unreadCount);

    void showHint(String hint);

    void showNotice(String name, String face);

    void sendMessage(String content, ChattingMessage.ChattingMessageType type, int length);

    void addMessage(ChattingMessage msg);

    void showMessages(List<ChattingMessage> msgs);

    void setTitle(String title);

    void scrollToBottom();

    void updateMessage(ChattingMessage msg);

    void setDraft(String talkName);

    void setAvatarUrl(String url);

    void saveState(Bundle extras);

    void restoreState(Bundle extras);

    void updateItem(int code, Object data);

    int getMessageCount();

    String getDraft();

    String getTargetName();

    String getUserName();

    String getAvatarUrl();
}
