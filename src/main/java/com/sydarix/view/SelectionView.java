/*
 * Shows cached entries as CacheEntry. Each goto method takes a Bundle for the next screen. Refresh
 * starts and stops through separate calls.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.cache.CacheEntry;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The message list. Its empty state is shown through BaseView.showErrorCode.
 */
public interface SelectionView extends BaseView {

    void showMessageList(List<CacheEntry> messageList);

    void gotoChat(Bundle args);

    void gotoGroupChat(Bundle args);

    void gotoNewMessage(Bundle args);

    void gotoNotice(Bundle args);

    void startRefresh();

    void stopRefresh();

    void setNewMessageIcon();

    void setGroupChatIcon();
}
