/*
 * Drives a screen that edits a group chat's name and member list. showLoading reads the group's
 * stored recent message off the main thread and uses its tag to request the contact list.
 * memberCallback removes the signed-in user and pre-checks the contacts named in the view's
 * semicolon-separated member string. It then sorts the contacts and keeps them in memberList,
 * which every later step reads. showItemAt toggles a contact and showMessage filters the list for
 * display. hideLoading compares the checked contacts and the title with the originals, and if
 * either changed it sends an edit command and updates the stored recent message before handing the
 * result to the view.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.callback2.StatusReceiver;
import com.sydarix.api.request2.EntityListQueryRequest;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.cache.CacheEntry;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.GuidUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.Contact;
import com.sydarix.presenter.ConfirmView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.GroupEditCommand;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.ShareView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditGroupChatPresenter extends BasePresenter<ShareView>
                                    implements ConfirmView {

    /**
     * Built with memberCallback in the constructor, so list results land there; showLoading is
     * what sends the request.
     */
    StatusReceiver requestApi;

    private QDService qdService;

    private PinyinHelper pinyinHelper;
    private SortLetterComparator pinyinComparator;

    /**
     * Full sorted contact list from the last successful load; it is cleared and refilled in place
     * rather than replaced, and it is the source for both filtering and the final selection.
     */
    private List<Contact> memberList;

    private ResultCallback<List<Contact>> memberCallback = new ResultCallback<List<Contact>>() {
        @Override
        public void onSuccess(int tag, List<Contact> data) {
            view.hideLoading();

            // A null result is treated as an empty list, so the view is still given a list to
            // show.
            if ( null == data ) {
                data = new ArrayList<>();
            }

            /** 将自己从联系人列表中删除 */
            String userId = UserPrefs.getInstance().getUserId();
            Contact currUser = null;
            // Only the first contact whose user id equals the signed-in user's id is removed.
            for ( Contact c : data ) {
                if ( userId.equals(c.getfUserId()) ) {
                    currUser = c;
                    break;
                }
            }
            if ( null != currUser ) {
                data.remove(currUser);
            }

            // Set checked state
            if ( null != view.getShareUrl() ) {
                // Each entry has "love_" stripped before matching, e.g. "love_amy;love_bob" checks
                // the contacts whose login names are "amy" and "bob"; entries with no matching
                // contact are ignored.
                String[] linkUsers = view.getShareUrl().split(";");
                for ( String s : linkUsers ) {
                    String loginName = s.replace("love_", "");
                    for ( Contact c : data ) {
                        if ( loginName.equals(c.getfLoginName()) ) {
                            c.setChecked(true);
                            break;
                        }
                    }
                }
            }

            assignSortLetters(data);
            Collections.sort(data, pinyinComparator);
            // Refilled in place, so memberList keeps the same list object across loads.
            memberList.clear();
            memberList.addAll(data);

            view.showShareTargets(memberList);
        }

        @Override
        public void onFailure(int tag, String message) {
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int tag, String message) {
            view.hideLoading();
            view.showDialog(message);
        }
    };

    public EditGroupChatPresenter(SydaRixApplication app, Context context, ShareView v) {
        super(context, v);
        qdService = app.getDataManager().qdService;
        requestApi = new EntityListQueryRequest(memberCallback);
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
        memberList = new ArrayList<>();
    }

    @Override
    public void showLoading() {
        view.setShareType(R.string.edit_group_chat);
        view.setShareText(view.getShareDesc());

        view.showToast2(getStringRes(R.string.please_wait));
        // The database lookup runs on the io scheduler and its tag, or null when no recent message
        // is stored, is delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                CacheEntry bean = ChatDbManager.getInstance().getRecentMessage(view.getShareImage(), QDService.MSGTYPE_MTALK);
                if (null == bean) {
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(bean.getTag());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String operatorId) {
                        // A group with no stored recent chat, or an empty tag, stops here and no
                        // request is sent.
                        if ( TextUtils.isEmpty(operatorId) ) {
                            return;
                        }
                        // The parameter is the tag and the company id joined by a comma, e.g. tag
                        // "u1" and company "c9" give "u1,c9".
                        requestApi.onCode("EditGroupChat", 0, operatorId + "," + UserPrefs.getInstance().getCompanyId());
                    }
                });
    }

    @Override
    public void hideLoading() {
        // view.getShareImage() supplies the group id both for the stored recent message and for
        // the edit command.
        final String groupId = view.getShareImage();

        StringBuilder sb = new StringBuilder();
        List<Contact> contacts = memberList;
        // Checked contacts are collected in memberList order, each passed through
        // ChatManager.addLovePrefix and followed by ";".
        for ( Contact c : contacts ) {
            if ( c.isChecked() ) {
                sb.append(ChatManager.addLovePrefix(c.getfLoginName()));
                sb.append(";");
            }
        }

        String selectedUsers = null;
        if (sb.length() > 0) {
            // Drops the trailing separator, e.g. two checked contacts give "X;Y" rather than
            // "X;Y;"; with nothing checked selectedUsers stays null.
            selectedUsers = sb.substring(0, sb.length() - 1);
        }

        // Group name and members not changed, do not send edit group command
        if (view.getShareTitle().equals(view.getShareDesc()) && TextUtils.equals(selectedUsers, view.getShareUrl())) {
            view.startShare(null);
        } else {
            final IMMsg temp = new IMMsg();
            temp.m_strTalkID = groupId;
            temp.m_nMsgType = QDService.MSGTYPE_MTALK;
            temp.m_strTalkName = view.getShareTitle();
            temp.m_strReceivers = selectedUsers;

            // An unchanged title is stored as an empty talk name, and the command content below
            // applies the same rule.
            if (temp.m_strTalkName.equals(view.getShareDesc())) {
                temp.m_strTalkName = "";
            }

            view.showToast2(getStringRes(R.string.please_wait));
            Observable.create(new Observable.OnSubscribe<SparseArray<String>>() {
                @Override
                public void call(Subscriber<? super SparseArray<String>> subscriber) {
                    // Compares the original member string with the new selection, using an empty
                    // string when nothing is checked; key 0 is read as the added names and key 1
                    // as the deleted ones.
                    SparseArray<String> groupMemberChange = GroupEditCommand.getInstance()
                            .diffMembers(view.getShareUrl(), temp.m_strReceivers == null ? "" : temp.m_strReceivers);
                    String groupAdded = groupMemberChange.get(0);
                    String groupDeleted = groupMemberChange.get(1);

                    List<String> addedList = new ArrayList<>();
                    List<String> deletedList = new ArrayList<>();
                    List<Contact> groupMembers = memberList;
                    // Login names in each diff string are mapped back to display names from
                    // memberList, matching with or without the prefix.
                    for (Contact c : groupMembers) {
                        String loginName = c.getfLoginName();
                        if (containsLoginName(groupAdded, loginName)) {
                            addedList.add(c.getfUserName());
                        }
                        if (containsLoginName(groupDeleted, loginName)) {
                            deletedList.add(c.getfUserName());
                        }
                    }
                    // Both keys are overwritten with ";"-joined display names, so the subscriber
                    // receives user names, not login names.
                    groupMemberChange.put(0, StringListUtils.joinWithSeparator(addedList, ";"));
                    groupMemberChange.put(1, StringListUtils.joinWithSeparator(deletedList, ";"));

                    IMMsg msg = new IMMsg();
                    msg.m_strMsgID = GuidUtils.generateGuid();
                    msg.m_nMsgType = QDService.MSGTYPE_CMD;
                    msg.m_strSendDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                    msg.m_strTalkName = view.getShareTitle();
                    msg.m_strTalkID = view.getShareImage();
                    // The command is addressed to the original member string, while the new member
                    // list travels inside its content.
                    msg.m_strReceivers = view.getShareUrl();

                    String talkName = view.getShareTitle();
                    if (talkName.equals(view.getShareDesc())) {
                        talkName = "";
                    }
                    // The receiver list goes without the "love_" prefixes, which the receiving side
                    // adds back (GroupEditCommand.receiverLove).
                    msg.m_strContent = GroupEditCommand.getInstance().buildEditCommand(UserPrefs.getInstance().getUserName(),
                            groupMemberChange.get(1), groupMemberChange.get(0),
                            temp.m_strReceivers == null ? "" : temp.m_strReceivers.replace("love_", ""), temp.m_strTalkID, talkName);
                    // Sending and updating the stored recent message both happen on the io thread,
                    // before anything reaches the main thread.
                    qdService.SendMessageEx(msg);

                    ChatDbManager.getInstance().updateRecentMsg(temp);

                    subscriber.onNext(groupMemberChange);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SparseArray<String>>() {
                        @Override
                        public void call(SparseArray<String> result) {
                            view.hideLoading();

                            view.updateItem(36, temp);

                            // The extras carry the added names, the deleted names and the talk
                            // name, which is empty when the title did not change.
                            Intent data = new Intent();
                            data.putExtra("EXTRA_KEY", result.get(0));
                            data.putExtra("EXTRA_KEY2", result.get(1));
                            data.putExtra("EXTRA_KEY3", temp.m_strTalkName);
                            view.startShare(data);
                        }
                    });
        }
    }

    @Override
    public void showItemAt(Contact entity, int index) {
        // Nothing happens when the view's list is null or empty; otherwise the tapped contact is
        // toggled.
        List<Contact> contactList = view.getShareTargets();

        if ( !CollectionUtils.isEmpty(contactList) ) {
            // toggle check state
            entity.setChecked(!entity.isChecked());

            // After the toggle, onShareSuccess is called when no contact in the view's list is
            // checked and onCancel when at least one is; onCopyLink follows in both cases.
            boolean hasSelection = false;
            for ( Contact c : contactList ) {
                if ( c.isChecked() ) {
                    hasSelection = true;
                    break;
                }
            }

            if ( !hasSelection ) {
                view.onShareSuccess();
            } else {
                view.onCancel();
            }

            view.onCopyLink();
        }
    }

    @Override
    public void showMessage(String s) {
        // An empty query shows memberList itself, so the sort below then reorders memberList;
        // otherwise a new list keeps the contacts whose lowercased name contains the query or
        // whose pinyin starts with it.
        List<Contact> filterDataList = new ArrayList<>();

        if(TextUtils.isEmpty(s)) {
            filterDataList = memberList;
        } else {
            String search = s.toLowerCase();
            filterDataList.clear();
            for (Contact c : memberList) {
                String name = c.getfUserName().toLowerCase();
                if (name.indexOf(search.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(search.toString())) {
                    filterDataList.add(c);
                }
            }
        }

        if (filterDataList == null) {
            filterDataList = new ArrayList<>();
        }
        Collections.sort(filterDataList, pinyinComparator);

        view.showShareTargets(filterDataList);
    }

    @Override
    public void showNotice(String s) {
        // An empty string calls onShareSuccess and any other calls onCancel, the same pair
        // showItemAt uses for "none checked" and "some checked".
        if (TextUtils.isEmpty(s)) {
            view.onShareSuccess();
        } else {
            view.onCancel();
        }
    }

    /*-- private methods --*/
    private static boolean containsLoginName(String names, String loginName) {
        // Splits names on "," and compares each entry with the bare login name and its prefixed
        // form; a null for either argument returns false.
        if ( null == names || null == loginName ) {
            return false;
        }
        String prefixed = ChatManager.addLovePrefix(loginName);
        for ( String s : names.split(",") ) {
            if ( s.equals(loginName) || s.equals(prefixed) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list is ignored; otherwise every contact's sort letter is overwritten.
     */
    private void assignSortLetters(List<Contact> list) {
        // Uses the first pinyin letter, uppercased; anything outside A-Z, e.g. a name starting
        // with a digit or an empty name, sorts under "#".
        if ( null != list ) {
            for ( Contact c : list ) {
                String pinyin = pinyinHelper.toPinyin(c.getfUserName());
                String s = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                if ( s.matches("[A-Z]") ) {
                    c.setSortLetters(s.toUpperCase());
                } else {
                    c.setSortLetters("#");
                }
            }
        }
    }

}
