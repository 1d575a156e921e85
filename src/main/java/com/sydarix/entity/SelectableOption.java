/*
 * Sortable option carrying a key, value, label and selected flag.
 */
package com.sydarix.entity;

public class SelectableOption extends SortableItem {

    public boolean selected;

    public String key;

    public String value;

    public String label;
}
