/*
 * A serializable product attribute: a public name and value pair plus a private focus flag, which
 * is serialized along with them.
 */
package com.sydarix.entity;

import java.io.Serializable;

/**
 * 产品属性实体
 */
public class Attribute implements Serializable {

    /**
     * A fixed serial version; changing the fields incompatibly without raising it breaks reading
     * older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    public String name; // 属性名

    public String value; // 属性值

    private boolean focus; // 是否获得焦点

    /**
     * Leaves name and value null and focus false.
     */
    public Attribute() {
    }

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
