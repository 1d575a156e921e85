/*
 * Drives a contact list that can be keyed by user name or by company name, plus a per-contact
 * action menu. clearList requests the friend list, and contactListCallback stores the page in the
 * shared contactList field. The view's isLoading or isRefreshing state then decides whether
 * hideLoading or refreshList assigns sort letters, sorts the list in place and pushes it to the
 * view. showMessage filters that same list. Menu choices go through bindItem to view prompts, and
 * then to showPageMessage, which sends block or unblock requests.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sydarix.R;

import com.sydarix.chat.ChatManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.Contact;
import com.sydarix.entity.PagedList;
import com.sydarix.callback2.FooterListener;
import com.sydarix.callback2.SaveCallback;
import com.sydarix.callback2.StatusListener;
import com.sydarix.api.request2.CodedCallRequest;
import com.sydarix.api.request2.ConfirmApiRequest;
import com.sydarix.api.request2.MomentRequesterImpl;
import com.sydarix.presenter.ItemDetailView;
import com.sydarix.ui.common.model.Insets;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.ui.common.text.PinyinHelper;
import com.sydarix.ui.common.text.SortLetterComparator;
import com.sydarix.view.CardListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presentation layer controller to decide model-view and view-model logic
 */
public class ContactContentPresenter implements ItemDetailView {
    private Context context = null;
    private CardListView view = null;

    private List<String> sectionTitles;
    private ArrayList<Contact> contactList;

    /**
     * Success hides loading and calls view.onEmpty; failure and error both show the server message
     * in a dialog.
     */
    private ResultCallback blockCallback = new ResultCallback() {
        @Override
        public void onSuccess(int code, Object result) {
            view.hideLoading();
            view.onEmpty();
        }

        @Override
        public void onFailure(int code, String message) {
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int code, String message) {
            view.hideLoading();
            view.showDialog(message);
        }
    };

    /**
     * Same handling as blockCallback, held as a separate instance for the unblock request.
     */
    private ResultCallback unblockCallback = new ResultCallback() {
        @Override
        public void onSuccess(int code, Object result) {
            view.hideLoading();
            view.onEmpty();
        }

        @Override
        public void onFailure(int code, String message) {
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int code, String message) {
            view.hideLoading();
            view.showDialog(message);
        }
    };

    /**
     * Receives the friend list requested by clearList. A null item list is replaced with an empty
     * one, so a successful response always leaves contactList non-null.
     */
    private ResultCallback<PagedList<Contact>> contactListCallback = new ResultCallback<PagedList<Contact>>() {
        @Override
        public void onSuccess(int code, PagedList<Contact> page) {
            view.onLoadMore();
            view.hideLoading();
            List<Contact> items = page.getItems();

            if (items == null) {
                items = new ArrayList<Contact>();
            }

            // Replaces the previous list; hideLoading, refreshList and showMessage all read this
            // field.
            contactList = (ArrayList<Contact>) items;
            // With the view in neither mode, it is only asked to refresh and nothing is rendered
            // here.
            if (!view.isRefreshing() && !view.isLoading()) {
                view.onRefresh();
                return;
            }

            // isLoading is tested first, so if both flags are set the list is keyed by user name
            // and appended rather than shown by company name.
            if (view.isLoading()) {
                hideLoading();
            } else if (view.isRefreshing()) {
                refreshList();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            view.onLoadMore();
            view.hideLoading();
            view.showDialog(message);
        }

        @Override
        public void onError(int code, String message) {
            view.onLoadMore();
            view.hideLoading();
            view.showDialog(message);
        }
    };

    /**
     * Each request object is bound in the constructor to one of the callbacks above, so its
     * responses arrive there.
     */
    private StatusListener contactListApi;
    private FooterListener blockContactApi;
    private SaveCallback unblockContactApi;

    private PinyinHelper pinyinHelper;
    private SortLetterComparator contactComparator;

    /**
     * Only view is null-checked; context is later used for resources and toasts.
     */
    public ContactContentPresenter(Context context, CardListView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
        contactListApi = new MomentRequesterImpl(contactListCallback);
        blockContactApi = new ConfirmApiRequest(blockCallback);
        unblockContactApi = new CodedCallRequest(unblockCallback);

        pinyinHelper = PinyinHelper.getInstance();
        contactComparator = new SortLetterComparator();
    }

    /**
     * Builds the two section titles, contact first and then company, from string resources and
     * hands them to the view as tags.
     */
    @Override
    public void showLoading() {
        sectionTitles = new ArrayList<String>();
        sectionTitles.add(context.getResources().getString(R.string.contact_content_contact_holder));
        sectionTitles.add(context.getResources().getString(R.string.contact_content_company_holder));
        view.showTags(sectionTitles);
    }

    /**
     * Keys each contact by the pinyin of its user name, sorts contactList in place and appends it
     * to the view. With no list loaded, nothing is sent.
     */
    @Override
    public void hideLoading() {
        assignLettersByUser(contactList);

        if (contactList != null) {
            Collections.sort(contactList, contactComparator);
            view.appendCards(contactList);
        }
    }

    /**
     * Works like hideLoading but keys by company name and uses showCards. Sort letters are
     * overwritten on each call, so switching modes re-keys the same objects.
     */
    @Override
    public void refreshList() {
        assignLettersByCompany(contactList);

        if (contactList != null) {
            Collections.sort(contactList, contactComparator);
            view.showCards(contactList);
        }
    }

    /**
     * The result arrives in contactListCallback; the user and company ids come from UserPrefs.
     */
    @Override
    public void clearList() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        contactListApi.onCode("FriendList", 0, ApiRequestBuilder.getInstance().buildFriendsListRequest(UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId()));
    }

    /**
     * If the view cannot create a card view for the contact, no menu is bound.
     */
    @Override
    public void showItemAt(Contact contact, int position) {
        View contentView = view.createCardView(contact);

        if (contentView == null) {
            return;
        }

        // Menu entries for the selected contact
        List<Insets> insets = new ArrayList<Insets>();

        insets.add(new Insets(R.string.dialog_send_message, R.drawable.icon_contact_p,
                R.dimen.company_detail_contact_logo_width, R.dimen.company_detail_contact_logo_height));
        insets.add(new Insets(R.string.dialog_see_company_profile));

        // Blacklisted contacts can be unblocked, others can be blocked
        if ("1".equals(contact.getIsBlackList())) {
            insets.add(new Insets(R.string.dialog_un_black_contact));
        } else {
            insets.add(new Insets(R.string.dialog_black_contact));
        }
        view.bindCard(contentView, insets, contact);
    }

    /**
     * Dispatches on insets.left, matched against the string ids that showItemAt uses to build the
     * menu. Messaging passes a chat bundle with the prefixed login name and the company name.
     * Profile passes the company id with a second value of "1". Block and unblock ask the view to
     * confirm, passing the confirmation text id and the company id.
     */
    @Override
    public void bindItem(Insets insets, Contact contact) {
        switch (insets.left) {
            case R.string.dialog_send_message:
                Bundle chatBundle = ChatBundles.createChatBundle(ChatManager.addLovePrefix(contact.getfLoginName()), contact.getfUserName());
                chatBundle.putString("EXTRA_KEY", contact.getfCompanyName());
                view.restoreState(chatBundle);
                break;

            case R.string.dialog_see_company_profile:
                Bundle showBundle = new Bundle();
                showBundle.putString("EXTRA_KEY", contact.getfCompanyId());
                showBundle.putString("EXTRA_KEY2", "1");

                view.saveState(showBundle);
                break;

            case R.string.dialog_black_contact:
                view.showReplyTo(R.string.contact_content_confirm_block, contact.getfCompanyId());
                break;

            case R.string.dialog_un_black_contact:
                view.showReplyTo(R.string.contact_content_confirm_unblock, contact.getfCompanyId());
                break;

            case R.string.dialog_delete_contact:
                Toast.makeText(context, context.getResources().getString(insets.left), Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }

    /**
     * An empty text selects the whole contactList. Because dataList is then the same object, the
     * sort below reorders contactList itself.
     */
    @Override
    public void showMessage(String message) {
        List<Contact> dataList = new ArrayList<Contact>();
        if (TextUtils.isEmpty(message)) {
            dataList = contactList;
        } else if (contactList != null) {
            String searchText = message.toLowerCase();

            dataList.clear();
            // contactList is non-null here; with no list loaded, the search shows an empty list.
            for (Contact contact : contactList) {
                // The field compared depends on the view's mode: company name when refreshing,
                // user name when loading, and empty in neither mode.
                String rawValue = "";
                if (view.isRefreshing()) {
                    rawValue = contact.getfCompanyName();
                } else if (view.isLoading()) {
                    rawValue = contact.getfUserName();
                }

                String contactName = rawValue.toLowerCase();
                // A contact matches if its lowercased name contains the text anywhere or its
                // pinyin starts with it. For example, "ab" matches "Cab Ltd" by substring.
                if (contactName.indexOf(searchText.toString()) != -1 ||
                        pinyinHelper.toPinyin(contactName).startsWith(searchText.toString())) {
                    dataList.add(contact);
                }
            }
        }

        // Update list
        if (dataList == null) {
            // Reached only when the text is empty and no list has been loaded yet.
            dataList = new ArrayList<Contact>();
        }
        Collections.sort(dataList, contactComparator);

        // In neither mode, the filtered list is computed but not displayed.
        if (view.isLoading()) {
            view.appendCards(dataList);
        } else if (view.isRefreshing()) {
            view.showCards(dataList);
        }
    }

    /**
     * position selects the request and uses the same confirmation ids that bindItem passes to
     * view.showReplyTo; message is sent as the target id for the current company. Any other
     * position only shows the please-wait toast.
     */
    @Override
    public void showPageMessage(int position, String message) {
        view.showToast2(context.getResources().getString(R.string.please_wait));

        switch (position) {
            case R.string.contact_content_confirm_block:
                blockContactApi.onCode("BlockContact", 0, ApiRequestBuilder.getInstance().buildCompanyBlackListRequest(UserPrefs.getInstance().getCompanyId(), message));
                break;

            case R.string.contact_content_confirm_unblock:
                unblockContactApi.onCode("UnblockContact", 0, ApiRequestBuilder.getInstance().buildCompanyUnlockBlackListRequest(UserPrefs.getInstance().getCompanyId(), message));
                break;

            default:
                break;
        }
    }

    /**
     * An empty pinyin, or a first character outside A–Z, gives '#'. For example, a pinyin starting
     * with '3' yields '#'.
     */
    private void assignLettersByUser(final List<Contact> contactList) {
        if (contactList == null) {
            return;
        }

        for (Contact contact : contactList) {
            String pinyin = pinyinHelper.toPinyin(contact.getfUserName());
            String sortLetters = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            if (sortLetters.matches("[A-Z]")) {
                contact.setSortLetters(sortLetters.toUpperCase());
            } else {
                contact.setSortLetters("#");
            }
        }
    }

    /**
     * Applies the same rule as assignLettersByUser, but to the company name.
     */
    private void assignLettersByCompany(final List<Contact> contactList) {
        if (contactList == null) {
            return;
        }

        for (Contact contact : contactList) {
            String pinyin = pinyinHelper.toPinyin(contact.getfCompanyName());
            String sortLetters = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            if (sortLetters.matches("[A-Z]")) {
                contact.setSortLetters(sortLetters.toUpperCase());
            } else {
                contact.setSortLetters("#");
            }
        }
    }
}
