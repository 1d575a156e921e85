/*
 * Loads the contacts for the view's extra value and the user's company, drops the current user,
 * gives each contact a pinyin initial and sorts them, then turns the contacts checked in the view
 * into a new multi-person talk. showLoading starts the fetch, the listener fills the contacts
 * field and the view, showItemAt toggles a contact, showMessage filters the loaded list, and
 * hideLoading builds the talk message. The contacts field holds the unfiltered result of the last
 * successful load, while hideLoading and showItemAt read the view's own list instead. The talk is
 * saved as a recent message on an io thread before the chat opens on the main thread.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.GuidUtils;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.entity.Contact;
import com.sydarix.callback2.StatusReceiver;
import com.sydarix.api.request2.EntityListQueryRequest;
import com.sydarix.presenter.CandidateView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.ui.common.text.ChatSessionFields;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.CartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邀请加入群聊的联系人列表呈现者
 */

public class AddToChatPresenter extends BasePresenter<CartView> implements CandidateView {
    /**
     * Shared helper from getInstance, used both for sort letters and for pinyin matching in
     * showMessage.
     */
    private PinyinHelper pinyinHelper;
    private SortLetterComparator pinyinComparator;
    /**
     * Unfiltered copy of the last successful load without the current user; showMessage filters
     * from it, so it must never be replaced by a filtered list.
     */
    private List<Contact> contacts;

    /**
     * Result handler for the contact fetch; onFailure and onError both just hide loading and show
     * the message.
     */
    private ResultCallback<List<Contact>> listener = new ResultCallback<List<Contact>>() {
        @Override
        public void onSuccess(int requestCode, List<Contact> items) {
            view.hideLoading();

            // A null result is treated as an empty list, so the view still receives an update.
            if (items == null) {
                items = new ArrayList<>();
            }
            // 不显示自己，不能邀请自己
            String myUserId = UserPrefs.getInstance().getUserId();
            // At most one entry is removed: the first whose fUserId equals the stored user id,
            // since the loop breaks on a match.
            Contact me = null;
            for (Contact item : items) {
                if (myUserId.equals(item.getfUserId())) {
                    me = item;
                    break;
                }
            }
            if (me != null) {
                items.remove(me);
            }

            // Each contact gets its letter before the list is sorted with pinyinComparator below.
            assignSortLetters(items);

            Collections.sort(items, pinyinComparator);
            // Clearing and refilling keeps the same list instance instead of storing the
            // callback's list.
            contacts.clear();
            contacts.addAll(items);

            view.updateContacts(contacts);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }
    };
    /**
     * Field initializers run in declaration order, so listener is already set when the request
     * object is built here.
     */
    StatusReceiver contactLoader = new EntityListQueryRequest(listener);

    public AddToChatPresenter(Context context, CartView view) {
        super(context, view);

        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
        contacts = new ArrayList<>();
    }

    @Override
    public void showLoading() {
        view.showTitle(R.string.add_to_chat);
        view.showToast2(getStringRes(R.string.please_wait));
        // Request code 0 under the key AddToChatPage; the payload is the view's extra value and
        // the company id joined by a comma, for example "g1,c9".
        contactLoader.onCode("AddToChatPage", 0, view.getExtraValue() + "," + UserPrefs.getInstance().getCompanyId());
    }

    @Override
    public void hideLoading() {
        // Every call creates a new talk id, so repeating this starts a separate talk.
        final String talkId = GuidUtils.generateGuid();

        String receiverIds = null;
        StringBuilder sb = new StringBuilder();
        // This local hides the contacts field; the selection comes from the view's list, not from
        // the loaded list.
        List<Contact> contacts = view.getSelectedContacts();
        for (Contact item : contacts) {
            if (item.isChecked()) {
                sb.append(ChatManager.addLovePrefix(item.getfLoginName()));
                sb.append(";");
            }
        }
        // Each checked login name, passed through ChatManager.addLovePrefix, is followed by ";";
        // the last ";" is cut, so two checked contacts a and b give "Pa;Pb" where P is whatever
        // prefix that call adds.
        if (sb.length() > 0) {
            receiverIds = sb.substring(0, sb.length() - 1);
        }
        // With no checked contact this throws on the calling thread before anything is saved or
        // opened.
        if (TextUtils.isEmpty(receiverIds)) {
            throw new IllegalArgumentException("Invalid receiverIds:" + receiverIds);
        }

        final IMMsg msg = new IMMsg();
        msg.m_strTalkID = talkId;
        msg.m_strSender = ChatManager.addLovePrefix(UserPrefs.getInstance().getLoginAccount());
        msg.m_nMsgType = QDService.MSGTYPE_MTALK;
        msg.m_strReceivers = receiverIds;
        msg.m_strTalkName = view.getExtraKey();
        // The view's extra value goes into the fourth of the six fields joined by
        // ChatSessionFields.join; the other five are empty.
        msg.m_strExtData = ChatSessionFields.join("", "", "", view.getExtraValue(), "", "");
        msg.m_strSendDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

        view.showToast2(getStringRes(R.string.please_wait));
        // 在后台线程保存最近消息，再回到主线程返回结果
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ChatDbManager.getInstance().addRecentMsg(msg);
                // The emitted value is only a signal that the save finished; the action below
                // ignores it.
                subscriber.onNext((String) null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                view.hideLoading();

                Bundle bundle = ChatBundles.createMTalkBundle(msg.m_strTalkID, msg.m_strReceivers, view.getExtraKey());
                view.openChat(bundle);

                // Event 30 is posted with no payload after the chat is opened, then this screen
                // closes with a null result.
                view.postEvent(30, null);
                view.closeWithResult(null);
            }
        });
    }

    /**
     * Toggles the tapped contact. The done button is enabled while any contact is checked and
     * disabled otherwise. A tap on an empty list is ignored.
     */
    @Override
    public void showItemAt(Contact data, int position) {
        List<Contact> items = view.getSelectedContacts();
        if (!CollectionUtils.isEmpty(items)) {
            data.setChecked(!data.isChecked());
            // Becomes true as soon as one checked item is found, so it means at least one is
            // checked, not all.
            boolean checkedAll = false;
            for (Contact item : items) {
                if (item.isChecked()) {
                    checkedAll = true;
                    break;
                }
            }
            if (!checkedAll) {
                view.disableDone();
            } else {
                view.enableDone();
            }

            view.refreshContacts();
        }
    }

    @Override
    public void showMessage(String queryText) {
        // With an empty query the full loaded list is shown, sorted in place; otherwise a contact
        // matches when its lower-cased name contains the query or its pinyin starts with it, so
        // "Zh" becomes "zh" and finds names whose pinyin starts with "zh".
        List<Contact> result = new ArrayList<>();
        List<Contact> objects = contacts;
        if (!TextUtils.isEmpty(queryText)) {
            queryText = queryText.toLowerCase();
            result.clear();

            for (Contact item : objects) {
                String name = item.getfUserName().toLowerCase();
                if (name.indexOf(queryText.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(queryText.toString())) {
                    result.add(item);
                }
            }
            objects = result;
        }
        if (objects == null) {
            objects = new ArrayList<>();
        }
        Collections.sort(objects, pinyinComparator);
        view.updateContacts(objects);
    }

    /**
     * Takes the first pinyin character upper-cased and keeps it only if it is A to Z; empty pinyin
     * or any other first character gives "#", so "wang" gives "W" and "3abc" gives "#".
     */
    private void assignSortLetters(List<Contact> items) {
        if (items != null) {
            for (Contact item : items) {
                String pinyin = pinyinHelper.toPinyin(item.getfUserName());
                String value = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                if (value.matches("[A-Z]")) {
                    item.setSortLetters(value.toUpperCase());
                } else {
                    item.setSortLetters("#");
                }
            }
        }
    }
}
