package com.sydarix.entity;

/**
 * 可排序子项
 */
public abstract class SortableItem {

    /**
     * Public as well as exposed through accessors, so subclasses and callers may read and write it
     * directly.
     */
    public String sortLetters; // 分类字母

    /**
     * 获得分类字母
     *
     * @return 分类字母
     */
    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * 设置分类字母
     *
     * @param sortLetters 分类字母
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
