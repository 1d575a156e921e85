/*
 * Joins two values with ';' and reads them back by position. Each reader splits the string again
 * and returns an empty string when that position is missing.
 */
package com.sydarix.ui.common.text;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * 以";"分隔的两段字段的拼接与解析
 */

public class PairFields {

    public static String join(String userInfo, String group){
        return String.format("%1$s;%2$s", userInfo, group);
    }

    public static SparseArray<String> split(String fields){
        SparseArray<String> sparseArray = new SparseArray<>();
        if(!TextUtils.isEmpty(fields)){
            // Trailing empty pieces are dropped, so "a;" yields only index 0 and secondItem
            // returns "". A first value containing ';' pushes the rest into later positions.
            String[] strings = fields.split(";");
            for(int i = 0; i < strings.length; i++){
                sparseArray.put(i, strings[i]);
            }
        }
        return sparseArray;
    }

    public static String firstItem(String fields){
        SparseArray<String> sparseArray = split(fields);
        return sparseArray.size() > 0 ? sparseArray.get(0) : "";
    }

    public static String secondItem(String fields){
        SparseArray<String> sparseArray = split(fields);
        return sparseArray.size() > 1 ? sparseArray.get(1) : "";
    }
}
