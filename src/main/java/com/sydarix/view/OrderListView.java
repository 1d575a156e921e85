/*
 * List contract over BaseView for Product items. It shows or appends a page, shows tags, keyword
 * and tab index, and handles search, filter, sort, reset and export. It also has an edit mode with
 * select-all, item removal and keyed selection, and state moves in and out through saveState and
 * restoreState.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company products tab: product list with its tags, the add-product and unblock links.
 */
public interface OrderListView extends BaseView {

    void showEmpty();

    void refresh();

    void showFriends(List<Product> friends);

    void appendFriends(List<Product> friends);

    void loadMore();

    void showTags(List<String> tags);

    void setKeyword(String id);

    void setTabIndex(int searchType);

    void restoreState(Bundle bundle);

    void onEmpty();

    void onSearch();

    void onRefreshDone();

    void onFilter();

    void onSort();

    void onReset();

    void onExport();

    String getKeyword();

    boolean isEditMode();

    boolean isLoadingMore();

    void onEnterEdit();

    void onExitEdit();

    void onSelectAll();

    void removeItem(int position);

    void saveState(Bundle bundle);

    void setSelected(String key, boolean selected);

    void updateItem(int eventCode, Object data);

    void setCount(String message, int position);
}
