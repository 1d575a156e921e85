/*
 * Runs the message list screen. showList asks a HistoryLoaderImpl for the recent chat entries, and
 * the TaskListener result either fills the list or shows the empty state. Tapping an entry opens
 * the notice page for system entries, or a chat page built from the entry's fields. The remaining
 * actions go to the new-message and group-chat pages.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garrevo.core.QDService;
import com.sydarix.R;
import com.sydarix.cache.CacheEntry;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.task.TaskListener;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.callback2.ActionCallback;
import com.sydarix.api.request2.HistoryLoaderImpl;
import com.sydarix.presenter.ListAdapterView;
import com.sydarix.ui.adapter.ChatMessageAdapter;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.view.SelectionView;

import java.util.List;

public class MessageListPresenter implements ListAdapterView {

    private Context context = null;
    private SelectionView view = null;
    private ActionCallback messageModel = null;

    public MessageListPresenter(Context context, SelectionView view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        this.context = context;
        this.view = view;
        // messageCallback is a field initializer, which runs before this body, so it is not null
        // when the loader receives it.
        messageModel = new HistoryLoaderImpl(messageCallback);
    }

    @Override
    public void showEmptyState() {
        view.setNewMessageIcon();
        view.setGroupChatIcon();
        view.startRefresh();
    }

    @Override
    public void bindItem(ChatMessageAdapter adapter, int position) {
        // Returns only for position 0 on an empty adapter. Any other position is read with getItem
        // and cast to CacheEntry.
        if (adapter.getCount() == 0 && position == 0) {
            return;
        }

        final CacheEntry entry = (CacheEntry) adapter.getItem(position);
        // Entries whose state (chat type) is 9999 are marked read under "9999" and open the notice page. Every
        // other entry opens a chat.
        if (entry.getState() == 9999) {

            // mark read
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The update runs on an io thread. The notice page opens at once, without
                    // waiting for it to finish.
                    ChatDbManager.getInstance().updateRecentMsgToRead("9999", 9999);
                    subscriber.onNext((String) null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

            view.gotoNotice(null);
        } else {
            // redirect to chat detail page
            Bundle bundle = null;
            // Only MSGTYPE_MSG entries use the chat bundle with the extra under "EXTRA_KEY". Every
            // other type gets the MTalk bundle built from path, version (receivers) and name.
            if (entry.getState() == QDService.MSGTYPE_MSG) {
                bundle = ChatBundles.createChatBundle(entry.getPath(), entry.getName());
                bundle.putString("EXTRA_KEY", entry.getExtra());
            } else {
                bundle = ChatBundles.createMTalkBundle(entry.getPath(), entry.getVersion(), entry.getName());
            }

            // show detail
            view.gotoChat(bundle);
        }
    }

    @Override
    public void showList() {
        // The loaded entries arrive later in messageCallback.onResult, not from this call.
        messageModel.onAction();
    }

    @Override
    public void hideList() {
        view.gotoNewMessage(null);
    }

    private TaskListener<List<CacheEntry>> messageCallback = new TaskListener<List<CacheEntry>>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(List<CacheEntry> cacheEntries) {
            // Loading and the refresh indicator stop before either outcome, so an empty result and
            // a full list both end the spinner.
            view.hideLoading();
            view.stopRefresh();

            // A null or empty list shows the no-messages text with the empty-message icon.
            if (CollectionUtils.isEmpty(cacheEntries)) {
                view.showErrorCode(context.getString(R.string.message_no_list), R.drawable.icon_empty_message);
            } else {
                view.showMessageList(cacheEntries);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void refreshAdapter() {
        view.gotoGroupChat(null);
    }
}
