package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.UserProfile;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 聊天列表页面视图接口
 */
public interface ChatListView extends BaseView {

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

    /**
     * 获取列表是否为空
     *
     * @return 是否为空
     */
    boolean isEmpty();

    /**
     * 获取搜索hint
     *
     * @return searchHint
     */
    String getSearchHint();

    /**
     * 设置搜索关键词
     *
     * @param keyword 搜索关键词
     */
    void setKeyword(String keyword);

    /**
     * 设置列表选择状态
     *
     * @param id      列表选中项id
     * @param checked 选中状态
     */
    void setChecked(String id, boolean checked);

    /**
     * 获取编辑状态
     *
     * @return 编辑状态
     */
    boolean isEditing();

    /**
     * 填充聊天列表
     *
     * @param entities 聊天列表集合
     */
    void showChats(List<UserProfile> entities);

    /**
     * Paging entry point. onRefresh reloads from the start instead of appending.
     */
    void onLoadMore();

    /**
     * 加载空视图
     */
    void onEmpty();

    /**
     * object is untyped; the implementation must cast it to the chat entry type at position.
     */
    void updateItem(int position, Object object);

    /**
     * Sorting is triggered here with no parameter, so the view owns the current sort order.
     */
    void onSort();

    /**
     * Searches with whatever keyword is held by the view, as set through setKeyword.
     */
    void onSearch();

    /**
     * 清空聊天窗口
     */
    void onClear();

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 刷新完成
     */
    void onRefreshDone();
}
