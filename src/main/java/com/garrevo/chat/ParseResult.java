/*
 * Stores parsed XML as lists of maps, each holding a "Name" and a "Data" entry. properties acts as
 * a flat lookup table matched ignoring case, and children holds nested results.
 */
package com.garrevo.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseResult {

    public List<Map<String, String>> props = new ArrayList<Map<String, String>>();

    public List<Map<String, String>> properties = new ArrayList<Map<String, String>>();

    public List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();

    public String rootName = "";

    /**
     * 设置属性
     */
    public void setProperty(String key, String val) {
        // Updates the first entry whose Name matches ignoring case, so setProperty("id", v)
        // overwrites an entry named "ID" and keeps that spelling. A new map is appended only when
        // nothing matches.
        int length = this.properties.size();
        Map<String, String> map = null;

        for (int i = 0; i < length; i++) {
            map = this.properties.get(i);
            String name = map.get("Name");
            String data = map.get("Data");
            if (key.equalsIgnoreCase(name)) {// ignoreCase
                map.put("Data", val);
                return;
            }
        }

        map = new HashMap<String, String>();
        map.put("Name", key);
        map.put("Data", val);
        this.properties.add(map);
    }

    /**
     * 获取属性
     */
    public String getProperty(String key) {
        int length = this.properties.size();
        Map<String, String> map = null;

        for (int i = 0; i < length; i++) {
            map = this.properties.get(i);
            String name = map.get("Name");
            String data = map.get("Data");
            if (name.equalsIgnoreCase(key)) {// ignoreCase
                return data;
            }
        }
        // A missing key and a stored empty value both yield "", so callers cannot tell them apart.
        return "";
    }

}
