package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 订单列表页面视图接口
 */
public interface OrderListView extends BaseView {

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 保存视图状态
     *
     * @param outState 状态包
     */
    void saveState(Bundle outState);

    void setKeyword(String keyword);

    String getKeyword();

    void setTabIndex(int index);

    /**
     * Counts are keyed by status string, one per tab, rather than by tab index.
     */
    void setCount(String status, int count);

    void showFriends(List<Product> friendList);

    /**
     * Appends to the current list, while showFriends replaces it. Use this for paging results.
     */
    void appendFriends(List<Product> friendList);

    void showTags(List<String> tags);

    /**
     * Selection is addressed by id, not by position, so it survives reordering of the list.
     */
    void setSelected(String id, boolean selected);

    void updateItem(int position, Object object);

    void removeItem(int position);

    void onEnterEdit();

    void onExitEdit();

    void onSelectAll();

    void refresh();

    void onSearch();

    void loadMore();

    void onEmpty();

    void onSort();

    void onFilter();

    void onExport();

    void onReset();

    void onRefreshDone();

    void showEmpty();

    /**
     * Lets callers skip a second load or a mode change while one is already under way.
     */
    boolean isEditMode();

    boolean isLoadingMore();
}
