/*
 * Loads the user's contact list, sorts it for display and lets the user filter it and check one
 * contact before opening a chat. showLoading sets the title, shows a wait toast and sends the
 * "FriendList" request with request code 0. contactsCallback receives the reply, assigns each
 * contact a sort letter, sorts the list and passes it to the view. showItemAt keeps the check on
 * at most the tapped contact and gates the next button on it. hideLoading then bundles the topic
 * with the checked contact's company id and asks the view to open the chat. Contacts from the view
 * are changed in place: check flags and sort letters.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.Contact;
import com.sydarix.callback.base.CodeCallback;
import com.sydarix.api.request2.MomentListRequesterImpl;
import com.sydarix.presenter.JobListView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.ProductListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListPresenterImpl extends BasePresenter<ProductListView> implements JobListView {

    /**
     * Handles the FriendList reply. A null list becomes an empty one, so sorting and display still
     * run and the view shows no rows instead of failing.
     */
    private ResultCallback<List<Contact>> contactsCallback = new ResultCallback<List<Contact>>() {

        @Override
        public void onSuccess(int requestCode, List<Contact> data) {
            view.hideLoading();
            if (data == null) {
                data = new ArrayList<>();
            }
            assignSortLetters(data);
            Collections.sort(data, pinyinComparator);
            view.displayContacts(data);
        }

        @Override
        public void onFailure(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

        @Override
        public void onError(int requestCode, String error) {
            view.hideLoading();
            view.showDialog(error);
        }

    };
    private CodeCallback friendListRequest;

    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    private SortLetterComparator pinyinComparator = new SortLetterComparator();

    public FriendListPresenterImpl(Context context, ProductListView view) {
        super(context, view);
        // The requester is wired to contactsCallback here, so every FriendList reply comes back
        // through it.
        friendListRequest = new MomentListRequesterImpl(contactsCallback);
    }

    @Override
    public void showLoading() {
        view.setToolbarTitle(R.string.new_group_chat);
        view.showToast2(getStringRes(R.string.please_wait));
        // Request code 0 with the current user id; the result arrives in contactsCallback.
        friendListRequest.onCode("FriendList", 0, UserPrefs.getInstance().getUserId());
    }

    @Override
    public void showItemAt(Contact contact, int position) {
        List<Contact> contacts = view.getSelectedContacts();
        // With a null or empty list nothing changes: no flag, button or refresh.
        if (CollectionUtils.isEmpty(contacts)) {
            return;
        }
        // The old state must be read before the loop clears every flag. Tapping the checked
        // contact unchecks it, and tapping another contact moves the single check to it.
        boolean isSelected = contact.isChecked();
        for (Contact that : contacts) {
            that.setChecked(false);
        }
        contact.setChecked(!isSelected);
        // Next is enabled only when a topic is entered and the tapped contact ended up checked. An
        // empty topic keeps it disabled even with a contact checked.
        if (TextUtils.isEmpty(view.getTopic()) || !contact.isChecked()) {
            view.disableNext();
        } else {
            view.enableNext();
        }
        view.refreshList();
    }

    @Override
    public void showMessage(String message) {
        // The keyword is lowercased and matches if it is a substring of the lowercased company
        // name or a prefix of that name's pinyin. Example: keyword "zh" keeps a contact whose
        // pinyin starts with "zh". With no keyword, the list is not filtered.
        List<Contact> filtered = new ArrayList<>();
        List<Contact> contacts = view.getSelectedContacts();
        if (!TextUtils.isEmpty(message) && contacts != null) {
            String keyword = message.toLowerCase();
            filtered.clear();
            for (Contact that : contacts) {
                String name = that.getfCompanyName().toLowerCase();
                if (name.indexOf(keyword.toString()) != -1
                        || pinyinHelper.toPinyin(name).startsWith(keyword.toString())) {
                    filtered.add(that);
                }
            }
            contacts = filtered;
        }
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        // Sorts whichever list is shown: the filtered copy or, with no keyword, the list the view
        // returned.
        Collections.sort(contacts, pinyinComparator);
        view.displayContacts(contacts);
    }

    @Override
    public void showNotice(String message) {
        // Next tracks the text only: empty text disables it, anything else enables it.
        if (TextUtils.isEmpty(message)) {
            view.disableNext();
        } else {
            view.enableNext();
        }
    }

    @Override
    public void hideLoading() {
        Contact result = null;
        List<Contact> contacts = view.getSelectedContacts();
        // The first checked contact is taken. Since showItemAt leaves at most one checked, it is
        // the only one; with none checked nothing is opened.
        for(Contact that : contacts) {
            if (that.isChecked()) {
                result = that;
                break;
            }
        }
        if (result != null) {
            //新建会话
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY", view.getTopic());
            bundle.putString("EXTRA_KEY2", result.getfCompanyId());
            view.openAddToChat(bundle);
        }
    }

    @Override
    public void refreshList() {
        // Closes the screen with a null result.
        view.finishWithResult(null);
    }

    /**
     * The first pinyin character, uppercased, becomes the sort letter when it is A–Z. Empty pinyin
     * or any other first character gives "#". Example: pinyin "wang" gives "W" and "3d" gives "#".
     * A null list is skipped.
     */
    private void assignSortLetters(List<Contact> contacts) {
        if (contacts != null) {
            for (Contact contact : contacts) {
                String pinyin = pinyinHelper.toPinyin(contact.getfCompanyName());
                String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    contact.setSortLetters(sortString.toUpperCase());
                } else {
                    contact.setSortLetters("#");
                }
            }
        }
    }

}
