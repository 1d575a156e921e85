/*
 * A selectable country with public id, name and checked fields; the two-argument constructor
 * leaves id null.
 */
package com.sydarix.entity;

/**
 * 国家实体
 */
public class Country extends SortableItem {

    public String id; // 编号

    public String name; // 名称

    public boolean checked; // 选择状态

    public Country() {
    }

    public Country(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
