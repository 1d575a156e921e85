/*
 * Contract for a list screen fed ProductInfo entries, with refresh, paging and empty callbacks
 * plus two reply hooks; showReplyTo takes an int and a string.
 */
package com.sydarix.view;

import com.sydarix.entity.ProductInfo;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 评论列表页面视图接口
 */
public interface CommentListView extends BaseView {

    /**
     * 展示评论集合
     *
     * @param entities 评论集合
     */
    void showComments(List<ProductInfo> entities);

    /**
     * 刷新列表
     */
    void onRefresh();

    /**
     * 加载更多
     */
    void onLoadMore();

    /**
     * 加载空视图
     */
    void onEmpty();

    void showReplyTo(int i, String s);

    void onReply();
}
