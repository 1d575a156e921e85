/*
 * Packs six session fields into one semicolon-separated string and reads single fields back by
 * position. Each reader splits the whole string again, and a missing position yields a fixed
 * fallback value instead of null.
 */
package com.sydarix.ui.common.text;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sydarix.R;

/**
 * 以";"分隔的会话字段的拼接与解析
 */

public class ChatSessionFields {

    public static String join(String userId, String name, String phone, String logo, String company, String role){
        // No escaping is applied, so a value that contains ';' shifts the index of every later
        // field. A null argument is written as the text "null".
        return String.format("%1$s;%2$s;%3$s;%4$s;%5$s;%6$s", userId, name, phone, logo, company, role);
    }

    public static SparseArray<String> split(String info){
        SparseArray<String> array = new SparseArray<>();
        if(!TextUtils.isEmpty(info)){
            // String.split drops trailing empty pieces, so "a;b;;" yields only indices 0 and 1.
            String[] strings = info.split(";");
            for(int i = 0; i < strings.length; i++){
                array.put(i, strings[i]);
            }
        }
        return array;
    }

    public static String thirdAndFourth(String info){
        return thirdItem(info) + ";" + fourthItem(info);
    }

    public static String thirdItem(String info){
        SparseArray<String> array = split(info);
        // Fewer than three pieces, including an empty or null input, gives an empty string.
        return array.size() > 2 ? array.get(2) : "";
    }

    public static String fourthItem(String info){
        SparseArray<String> array = split(info);
        return array.size() > 3 ? array.get(3) : "";
    }

    public static String role(String info){
        SparseArray<String> array = split(info);
        // Falls back to "1" when there are fewer than five pieces, so empty or null input maps to
        // the first background.
        return array.size() > 4 ? array.get(4) : "1";
    }

    public static int roleBackground(String info){

        String role = role(info);
        // Example: "1" gives bg_chat_buyer, "2" gives bg_chat_supplier, and any other value gives
        // icon_buyer.
        return "1".equals(role) ? R.drawable.bg_chat_buyer
                : "2".equals(role) ? R.drawable.bg_chat_supplier
                : R.drawable.icon_buyer;
    }
}
