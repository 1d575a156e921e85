/*
 * Holds one item's descriptive fields, filled by name through setProperty from string key/value
 * pairs. Recognised keys go to typed fields, with the numeric ones parsed as ints, and any other
 * key is kept in the parallel extra lists. The constructor starts the display text fields at empty
 * strings rather than null.
 */
package com.garrevo.chat;

import java.util.ArrayList;

public class ItemInfo {
    public String name;

    public String packageName;

    public String target;

    public int flag;

    public String dispName;

    public int height;

    public int width;

    public int targetType = 0;

    public int index = 0;

    public String image;

    public String funType;

    public ArrayList<Integer> funTypeList;

    public ArrayList<String> extraKeys = new ArrayList<String>();

    public ArrayList<String> extraValues = new ArrayList<String>();

    public String note;

    public ItemInfo() {
        image = "";
        funTypeList = new ArrayList<Integer>();
        dispName = "";
        note = "";
        target = "";
    }

    /**
     * Key and value share an index in the two lists, so they must always grow together. A repeated
     * key is appended again, not replaced.
     */
    public void addExtra(String key, String value) {
        this.extraKeys.add(key);
        this.extraValues.add(value);
    }

    /**
     * 设置属性
     */
    public void setProperty(String key, String value) {

        // Keys match ignoring case, so "flag" and "FLAG" both set flag. A non-numeric value for
        // Flag, Height, Width or TargetType throws NumberFormatException and leaves that field
        // unchanged.
        if (key.equalsIgnoreCase("Name")) {
            this.name = value;
        } else if (key.equalsIgnoreCase("PackageName")) {
            this.packageName = value;
        } else if (key.equalsIgnoreCase("Target")) {
            this.target = value;
        } else if (key.equalsIgnoreCase("Flag")) {
            this.flag = Integer.parseInt(value);
        } else if (key.equalsIgnoreCase("DispName")) {
            this.dispName = value;
        } else if (key.equalsIgnoreCase("Height")) {
            this.height = Integer.parseInt(value);
        } else if (key.equalsIgnoreCase("Width")) {
            this.width = Integer.parseInt(value);
        } else if (key.equalsIgnoreCase("TargetType")) {
            this.targetType = Integer.parseInt(value);
        } else if (key.equalsIgnoreCase("Image")) {
            this.image = value;
        } else if (key.equalsIgnoreCase("FunType")) {
            this.setFunType(value);
        } else {
            this.addExtra(key, value);
        }

    }

    public void setFunType(String value) {
        this.funType = value;

        // Each comma-separated piece must parse as an int and is appended. Calling this twice
        // therefore accumulates both sets in funTypeList, while funType keeps only the latest
        // string.
        StringList list = new StringList();
        list.split(value, ',');

        int len = list.size();
        for (int i = 0; i < len; i++) {
            this.funTypeList.add(Integer.parseInt(list.get(i)));
        }
    }

}
