/*
 * Loads a team member list and opens chat or detail screens for its members. The presenter is its
 * own result callback: setEnabled sends the list request through ListParamApiRequest, and
 * onSuccess, onFailure and onError update the view. hideLoading resets the view and calls
 * setEnabled with view.isEmpty() as the permission flag.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;

import com.sydarix.chat.ChatManager;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.entity.UserProfile;
import com.sydarix.callback2.MessageReceiver;
import com.sydarix.api.request2.ListParamApiRequest;
import com.sydarix.presenter.ItemView;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.view.ChatListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presentation layer controller to decide model-view and view-model logic
 */
public class TeamListPresenter implements ResultCallback<List<UserProfile>>, ItemView {
    private Context context = null;
    private ChatListView view = null;
    private MessageReceiver teamModel;

    public TeamListPresenter(Context context, ChatListView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
        teamModel = new ListParamApiRequest(this);
    }

    /**
     * A non-empty list is shown and followed by onLoadMore, while null or empty shows the
     * no-content text. onEmpty runs first and onRefresh last in both cases.
     */
    @Override
    public void onSuccess(final int code, final List<UserProfile> items) {
        view.onEmpty();
        if (!CollectionUtils.isEmpty(items)) {
            view.showChats(items);
            view.onLoadMore();
        } else {
            view.setKeyword(context.getResources().getString(R.string.common_no_content));
        }
        view.onRefresh();
    }

    /**
     * Failure and error both refresh, show a dialog and put the message in the keyword text.
     */
    @Override
    public void onFailure(final int code, final String message) {
        view.onRefresh();
        view.showDialog(message);
        view.setKeyword(message);
    }

    @Override
    public void onError(final int code, final String message) {
        view.onRefresh();
        view.showDialog(message);
        view.setKeyword(message);
    }

    /**
     * Does nothing while the view is editing. With permission it requests the list using the
     * view's search hint and the current user id; without permission it shows the no-permission
     * text and refreshes.
     */
    @Override
    public void setEnabled(final boolean hasPermission) {
        if (!view.isEditing()) {
            if (hasPermission) {
                teamModel.onMessage("TeamList", view.getSearchHint(), UserPrefs.getInstance().getUserId());
            } else {
                view.setKeyword(context.getResources().getString(R.string.modify_profile_no_permission));
                view.onRefresh();
            }
        }
    }

    @Override
    public void showLoading() {
        if (view.isEditing()) {
            view.onSort();
            view.onSearch();
        } else {
            view.onRefreshDone();
            view.onClear();
        }
    }

    /**
     * Skips the profile whose getRealName equals the current user id. For any other profile it
     * builds a chat bundle and adds getBio under EXTRA_KEY.
     */
    @Override
    public void showItem(UserProfile userProfile) {
        if (!UserPrefs.getInstance().getUserId().equals(userProfile.getRealName())) {
            Bundle bundle = ChatBundles.createChatBundle(ChatManager.addLovePrefix(userProfile.getWebsite()), userProfile.getAvatarUrl());
            bundle.putString("EXTRA_KEY", userProfile.getBio());
            view.restoreState(bundle);
        }
    }

    /**
     * Packs four profile fields in a fixed order (company, phone, gender, birthday) into one
     * string list under EXTRA_KEY.
     */
    @Override
    public void removeItem(UserProfile userProfile) {
        Bundle bundle = new Bundle();
        ArrayList<String> pos = new ArrayList<String>();
        pos.add(userProfile.getCompany());
        pos.add(userProfile.getPhone());
        pos.add(userProfile.getGender());
        pos.add(userProfile.getBirthday());
        bundle.putStringArrayList("EXTRA_KEY", pos);
        view.saveState(bundle);
    }

    /**
     * Clears the EXTRA_KEY3 flag, then passes view.isEmpty() as the permission flag. The list
     * request is therefore sent only when that is true and the view is not editing.
     */
    @Override
    public void hideLoading() {
        view.onRefreshDone();
        view.onClear();
        view.setChecked("EXTRA_KEY3", false);
        setEnabled(view.isEmpty());
    }

    @Override
    public void refreshList() {
        view.updateItem(26, null);
    }
}
