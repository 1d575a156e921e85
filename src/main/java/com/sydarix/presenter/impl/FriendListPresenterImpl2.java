/*
 * Presents a single-choice contact picker for starting a chat, with one tab that lists friends by
 * user name and another that lists them by company name. showLoading sets the tab titles and asks
 * the view to load, selectAll requests the friend list, and friendCallback stores the result in
 * friends and sends it to the arrangement for whichever tab is checked. Both tabs share that one
 * list: hideLoading and refreshList each rewrite every contact's sort letter from a different name
 * and re-sort the list in place. showItemAt unchecks every friend before toggling the tapped one,
 * showMessage filters by the active tab, and clearSelection opens a chat with the checked contact.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.MomentRequesterImpl;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.StatusListener;
import com.sydarix.chat.ChatManager;
import com.sydarix.entity.Contact;
import com.sydarix.entity.PagedList;
import com.sydarix.presenter.JobSelectView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.ChoiceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListPresenterImpl2 extends BasePresenter<ChoiceView> implements JobSelectView {
    /**
     * Tab titles in display order: the contacts title first, then the company title.
     */
    private List<String> contactHolders;
    /**
     * Latest friend list from the server, shared by both tabs, the filter and the selection logic;
     * null until the first successful load, and its contacts carry the check flags and sort
     * letters.
     */
    private ArrayList<Contact> friends;
    private ResultCallback<PagedList<Contact>> friendCallback = new ResultCallback<PagedList<Contact>>() {
        @Override
        public void onSuccess(int status, PagedList<Contact> list) {
            view.postRefreshEvent();
            view.hideLoading();
            List<Contact> entryList = list.getItems();
            // A missing item list becomes an empty list, so after any successful load friends is
            // not null.
            if (entryList == null)
                entryList = new ArrayList<>();
            friends = (ArrayList<Contact>) entryList;

            // When neither tab is selected (the first load), the list is only stored here; checking
            // the contacts tab then sorts and shows it through hideLoading.
            if (!view.isCompanyChecked() && !view.isContactsChecked()) {
                /**
                 * 初始化情况
                 * 此时不用操作list,只刷新其holder标题
                 */
                view.showContactsTab();
            } else {
                // The contacts tab is re-sorted by user name, the company tab by company name
                // through refreshList.
                if (view.isContactsChecked()) {
                    hideLoading();
                } else if (view.isCompanyChecked()) {
                    refreshList();
                }
            }
        }

        // Failure and error are handled alike: the indicators stop and the server text is shown in
        // a dialog.
        @Override
        public void onFailure(int status, String errorText) {
            view.postRefreshEvent();
            view.hideLoading();
            view.showDialog(errorText);
        }

        @Override
        public void onError(int status, String errorText) {
            view.postRefreshEvent();
            view.hideLoading();
            view.showDialog(errorText);
        }
    };

    /**
     * Field initializers run in declaration order, so friendCallback is already set when this
     * requester is built; declaring this field above it would pass null.
     */
    private StatusListener friendRequestTask = new MomentRequesterImpl(friendCallback);
    private PinyinHelper characterParser;
    private SortLetterComparator pinyinComparator;

    public FriendListPresenterImpl2(Context context, ChoiceView view) {
        super(context, view);
        characterParser = PinyinHelper.getInstance();
        pinyinComparator = new SortLetterComparator();
    }

    @Override
    public void showLoading() {
        // The title list is rebuilt on each call rather than appended to, so repeated calls keep
        // exactly two tabs.
        contactHolders = new ArrayList<>();
        contactHolders.add(context.getResources().getString(R.string.contact_content_contact_holder));
        contactHolders.add(context.getResources().getString(R.string.contact_content_company_holder));
        view.setTabTitles(contactHolders);
        view.setMidTitle(R.string.start_to_chat);
        view.loadContacts();
    }

    @Override
    public void hideLoading() {
        // The helper tolerates null itself; the check below guards the sort and the view update.
        assignNameSortLetters(friends);
        if (friends != null) {
            // The sort reorders the shared list in place, so the other tab's last order is
            // replaced as well.
            Collections.sort(friends, pinyinComparator);
            view.setContactsList(friends);
        }
    }

    @Override
    public void refreshList() {
        assignCompanySortLetters(friends);
        if (friends != null) {
            Collections.sort(friends, pinyinComparator);
            view.setCompanyList(friends);
        }
    }

    @Override
    public void selectAll() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        // The response arrives in friendCallback, which this requester was built with; the toast
        // is the only waiting cue shown here.
        friendRequestTask.onCode("FriendList", 0, ApiRequestBuilder.getInstance().buildFriendsListRequest(
                UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId()
        ));
    }


    @Override
    public void showItemAt(Contact contact, int position) {
        // Nothing can be toggled before the list has loaded.
        if (CollectionUtils.isEmpty(friends)) {
            return;
        }
        // The state is read before the loop, because the loop may reset this same contact; tapping
        // an already checked contact therefore leaves no contact checked.
        boolean checked = contact.isChecked();
        for (Contact f : friends) {
            f.setChecked(false);
        }
        contact.setChecked(!checked);
        if (view.isCompanyChecked()) {
            view.refreshCompanyList();
        } else if (view.isContactsChecked()) {
            view.refreshContactsList();
        }
    }

    @Override
    public void showMessage(String query) {
        List<Contact> filterList = new ArrayList<>();
        // With an empty query filterList becomes the shared friends list itself, so the sort below
        // reorders friends.
        if (TextUtils.isEmpty(query)) {
            filterList = friends;
        } else if (friends != null) {
            query = query.toLowerCase();
            filterList.clear();
            for (Contact friend : friends) {
                // The name compared depends on the active tab; with neither tab checked it stays
                // empty.
                String name = "";
                if (view.isCompanyChecked()) {
                    name = friend.getfCompanyName();
                } else if (view.isContactsChecked()) {
                    name = friend.getfUserName();
                }
                name = name.toLowerCase();
                // Match on the name itself or on its pinyin prefix
                if (name.indexOf(query.toString()) != -1 ||
                        characterParser.toPinyin(name).startsWith(
                                query.toString())) {
                    filterList.add(friend);
                }
            }
        }

        // friends can still be null when the query is empty before loading, and Collections.sort
        // would throw on null, so an empty list stands in.
        if (filterList == null)
            filterList = new ArrayList<>();
        Collections.sort(filterList, pinyinComparator);
        if (view.isContactsChecked()) {
            view.setContactsList(filterList);
        } else if (view.isCompanyChecked()) {
            view.setCompanyList(filterList);
        }
    }


    @Override
    public void clearSelection() {
        if (CollectionUtils.isEmpty(friends)) {
            return;
        }
        // Takes the first checked contact; showItemAt leaves at most one checked among friends.
        Contact contact = null;
        for (Contact friend : friends) {
            if (friend.isChecked()) {
                contact = friend;
                break;
            }
        }
        if (contact != null) {
            // The chat bundle is built from the login name passed through
            // ChatManager.addLovePrefix and the user name, and the company name is added under
            // EXTRA_KEY.
            Bundle bundle = ChatBundles.createChatBundle(
                    ChatManager.addLovePrefix(contact.getfLoginName()), contact.getfUserName());
            bundle.putString("EXTRA_KEY", contact.getfCompanyName());
            view.openChat(bundle);
            // The picker closes right after the chat opens, with no result Intent.
            view.closeScreen((Intent) null);
        }
    }


    /**
     * Sets each contact's sort letter from the first letter of the pinyin of its user name.
     */
    private void assignNameSortLetters(List<Contact> friends) {
        if (friends != null)
            for (Contact friend : friends) {
                String pinyin = characterParser.toPinyin(friend.getfUserName());
                // Empty pinyin gives "#"; otherwise the first character, upper-cased, is kept only
                // if it is A to Z, so pinyin "li" gives "L" while "3m" gives "#".
                String sortString = pinyin.isEmpty() ? "#" : pinyin
                        .substring(0, 1)
                        .toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    friend.setSortLetters(sortString.toUpperCase());
                } else {
                    friend.setSortLetters("#");
                }
            }
    }

    /**
     * Same rule as assignNameSortLetters but keyed on the company name, overwriting whatever
     * letters that method set.
     */
    private void assignCompanySortLetters(List<Contact> friends) {
        if (friends != null)
            for (Contact friend : friends) {
                String pinyin = characterParser.toPinyin(friend.getfCompanyName());
                String sortString = pinyin.isEmpty() ? "#" : pinyin
                        .substring(0, 1)
                        .toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    friend.setSortLetters(sortString.toUpperCase());
                } else {
                    friend.setSortLetters("#");
                }
            }
    }

}
