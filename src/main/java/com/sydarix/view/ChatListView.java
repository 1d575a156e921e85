/*
 * View contract for a searchable, sortable list of UserProfile entries. It receives list data and
 * an empty state, reports refresh, paging, search, clear and sort actions, keeps state in a
 * Bundle, and exposes editing, empty and search-hint state.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.UserProfile;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company team tab: team member list and the unblock link.
 */
public interface ChatListView extends BaseView {

    void onRefresh();

    void onLoadMore();

    void showChats(List<UserProfile> data);

    void setKeyword(String hint);

    void restoreState(Bundle bundle);

    void saveState(Bundle bundle);

    void onEmpty();

    void onSearch();

    void onRefreshDone();

    void onClear();

    void onSort();

    void setChecked(String key, boolean editing);

    void updateItem(int eventCode, Object eventBean);

    String getSearchHint();

    boolean isEditing();

    boolean isEmpty();
}
