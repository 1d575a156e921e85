/*
 * Lazily builds a shared static list of maps, each holding one drawable resource ID under RES_ID,
 * for the emoticon grid. The list has one entry per marker in ExpressionManager.strMark, found by
 * reflection on R.drawable, followed by a delete icon. getExpressionList builds it once; the size
 * and ID lookups return 0 until then.
 */
package com.norsaro.lib.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情控制中心
 */
public class ExpressionControl {

    /** 资源ID */
    public static final String RES_ID = "resId";
    /** 标记匹配正则 */
    public static final String REGULAR = "<(\\S*?)[^>]*>";
    /** 前缀 */
    public static final String PREFIX = "face";

    /** 表情资源列表 */
    private static List<Map<String, Object>> listItems = null;

    /**
     * 私有构造
     */
    private ExpressionControl() {

    }

    /**
     * 获取表情数量
     */
    public static int getExpressionSize() {
        return listItems == null ? 0 : listItems.size();
    }

    /**
     * 获取表情列表
     */
    public static List<Map<String, Object>> getExpressionList() {
        if (listItems == null) {
            listItems = new ArrayList<Map<String, Object>>();
            // Each index is padded to two digits, so index 7 looks up the field face07 and index
            // 23 looks up face23.
            for (int i = 0; i < ExpressionManager.strMark.length; i++) {
                String filename = String.format("%02d", i);

                try {
                    int resId = Integer.parseInt(R.drawable.class.getDeclaredField(PREFIX + filename).get(null).toString());

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(RES_ID, resId);
                    // A missing or unreadable field is logged and skipped, so the list has one
                    // entry fewer and later positions shift down by one.
                    listItems.add(map);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            addDelete();
        }
        return listItems;
    }

    /**
     * 追加一个删除图标
     */
    public static void addDelete() {
        // Expects the list to be built already; each call appends one more delete entry.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(RES_ID, R.drawable.ic_delete);
        listItems.add(map);
    }

    /**
     * 获取资源ID
     * @param position 位置
     * @return 资源ID
     */
    public static int getResId(int position) {
        // position must lie within the built list, whose last entry is the delete icon.
        return listItems != null ? (Integer) listItems.get(position).get(RES_ID) : 0;
    }
}
