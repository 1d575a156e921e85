/*
 * Holds an icon and a title as Android resource ids, fixed in the constructor with no setters.
 */
package com.sydarix.entity;

/**
 * 首页分类标签: 图标和标题资源
 */
public class Category {

    private int iconResId; // 图标资源

    private int titleResId; // 标题资源

    public Category(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
