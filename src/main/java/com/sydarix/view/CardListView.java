package com.sydarix.view;

import android.os.Bundle;
import android.view.View;

import com.sydarix.entity.Contact;
import com.sydarix.ui.common.model.Insets;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 卡片列表页面视图接口
 */
public interface CardListView extends BaseView {

    /**
     * 设置tags
     *
     * @param entities 标签集合
     */
    void showTags(List<String> entities);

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
     * 创建卡片条目
     *
     * @param contact 卡片数据
     * @return 卡片视图
     */
    View createCardView(Contact contact);

    /**
     * 绑定卡片数据
     */
    void bindCard(View view, List<Insets> bounds, Contact contact);

    /**
     * Called when no cards are available to show.
     */
    void onEmpty();

    /**
     * 设置数据
     *
     * @param entities 卡片数据
     */
    void showCards(List<Contact> entities);

    /**
     * 追加数据
     *
     * @param entities 卡片数据
     */
    void appendCards(List<Contact> entities);


    /**
     * Appends with appendCards. isLoading lets callers avoid starting a second load at the same
     * time.
     */
    void onLoadMore();

    /**
     * 获取下拉刷新状态
     *
     * @return 刷新状态
     */
    boolean isRefreshing();

    /**
     * 获取卡片加载状态
     *
     * @return 加载状态
     */
    boolean isLoading();

    /**
     * Reloads with showCards. isRefreshing reports whether a pull refresh is still in progress.
     */
    void onRefresh();

    /**
     * The int and String are passed through as given; their meaning is fixed by the
     * implementation.
     */
    void showReplyTo(int i, String s);
}
