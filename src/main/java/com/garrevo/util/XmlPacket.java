/*
 * Stores one XML packet as lists of name/data maps: params for building a request, and attributes
 * and named child packets for reading a parsed reply. setParam and toXml produce a Body document
 * with Name, Type and one element per parameter. XmlPacketParser fills the attributes and
 * children, which the getters look up by name ignoring case.
 */
package com.garrevo.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlPacket {

    public List<Map<String, String>> params = new ArrayList<Map<String, String>>();
    public List<Map<String, String>> attributes = new ArrayList<Map<String, String>>();
    public List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
    private Map<String, String> extra = new HashMap<String, String>();// 一些备的属性

    public String name = "";
    public String type = "";

    /**
     * A name that matches an existing param ignoring case replaces its data and keeps the first
     * spelling; a new name is stored trimmed. Example: setParam("Id","1") then setParam("ID","2")
     * leave one param Id with data 2.
     */
    public void setParam(String name, String data) {
        int count = params.size();
        Map<String, String> param;

        for (int i = 0; i < count; i++) {
            param = params.get(i);
            String paramName = param.get("Name");
            String paramData = param.get("Data");
            if (name.equalsIgnoreCase(paramName)) {
                param.put("Data", data);
                return;
            }
        }
        param = new HashMap<String, String>();
        param.put("Name", name.trim());
        param.put("Data", data);
        params.add(param);
    }

    /**
     * Param names become tag names as stored; only values are escaped. Example: name Login, type 1
     * and param Id=5 give <Body><Name>Login</Name><Type>1</Type><Param><Id>5</Id></Param></Body>
     * after the declaration. A null value is written as the text null.
     */
    public String toXml() {
        int count = params.size();
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Body>";
        body += "<Name>" + escapeXml(name) + "</Name>";
        body += "<Type>" + escapeXml(type) + "</Type>";
        body += "<Param>";
        for (int i = 0; i < count; i++) {
            Map<String, String> param = params.get(i);
            String paramName = param.get("Name");
            String paramData = param.get("Data");
            body += "<" + paramName + ">" + escapeXml(paramData) + "</" + paramName + ">";
        }
        body += "</Param>";
        body += "</Body>";
        return body;
    }

    private static String escapeXml(String s) {
        if (s == null)
            return null;
        // The ampersand is replaced first so the entities added for < and > are not escaped again;
        // "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The first matching attribute wins; "" is returned when none matches.
     */
    public String getAttribute(String name) {
        Map<String, String> param;
        String result = "";
        int i, count = attributes.size();
        for (i = 0; i < count; i++) {
            param = attributes.get(i);
            String paramName = param.get("Name");
            String paramData = param.get("Data");
            if (paramName.equalsIgnoreCase(name.trim())) {
                result = paramData;
                break;
            }
        }
        return result;
    }

    /**
     * Returns -1 when the attribute is missing, empty or not an integer.
     */
    public int getAttributeInt(String name) {
        int result = -1;
        String data = getAttribute(name);
        try {
            if (!TextUtils.isEmpty(data))
                result = Integer.parseInt(data);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns every child registered under that name, in parse order, or an empty list when none
     * is.
     */
    public List<XmlPacket> getChildren(String name) {
        int i, count = children.size();
        Map<String, Object> param;
        List<XmlPacket> mlist = new ArrayList<XmlPacket>();
        for (i = 0; i < count; i++) {
            param = children.get(i);
            String paramName = (String) param.get("Name");
            if (paramName.equalsIgnoreCase(name.trim())) {
                mlist.add((XmlPacket) param.get("Data"));
            }
        }
        return mlist;
    }
}
