package com.sydarix.entity;

import java.util.List;

/**
 * 分页实体
 */
public class PagedList<T> {

    private int pageIndex; // 页码

    private List<T> items; // 数据集合

    /**
     * 设置页码
     *
     * @param count 页码
     */
    public void setPageIndex(int count) {
        this.pageIndex = count;
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 设置数据集合
     *
     * @param entities 数据集合
     */
    public void setItems(List<T> entities) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getItems().
        this.items = entities;
    }
}
