/*
 * Holds XML data for both directions. For requests, putParam and putParamList store Name/Data maps
 * in params, and toXml writes them with rootName into a Body document. For responses, XmlParser
 * fills props with text values and groups with named nested sets, which are read back through
 * getProp, getInt and getGroups. Name matching ignores case and, for single values, stops at the
 * first match.
 */
package com.sydarix.api.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlPropSet {
	public List<Map<String, String>> params;
	public List<Map<String, String>> props;
	public List<Map<String, Object>> groups;
    private Map<String, String> extras;
	public String rootName;

	public XmlPropSet() {
		params = new ArrayList<Map<String, String>>();
		props = new ArrayList<Map<String, String>>();
		groups = new ArrayList<Map<String, Object>>();
        extras = new HashMap<String, String>();
		rootName = "";
	}

    public void putParam(String name, String data) {
        int paramCount = params.size();
        for (int i = 0; i < paramCount; i++) {
            Map<String, String> item = params.get(i);
            String key = item.get("Name");
            String sub = item.get("Data");
            // An existing param whose name matches ignoring case keeps its stored spelling and
            // only has its data replaced.
            if (name.equalsIgnoreCase(key)) {
                // Wrapping in CDATA lets toXml write the value as it is; a null data becomes the
                // text null inside the section.
                item.put("Data", "<![CDATA[" + data + "]]>");
                return;
            }
        }

        Map<String, String> item = new HashMap<String, String>();
        item.put("Name", name.trim());
        item.put("Data", "<![CDATA[" + data + "]]>");
        params.add(item);
    }

    /** 提交集合参数 */
    public void putParamList(String name, List<Map<String, String>> list) {
        int paramCount = params.size();

        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Map<String, String> item : list) {
                // Each map becomes one Item element holding an element per entry, in the map's
                // iteration order: [{A=1}] gives <Item><A><![CDATA[1]]></A></Item>.
                sb.append("<Item>");
                for (Map.Entry<String, String> entry : item.entrySet()) {
                    sb.append("<").append(entry.getKey()).append(">");
                    sb.append("<![CDATA[").append(entry.getValue()).append("]]>");
                    sb.append("</").append(entry.getKey()).append(">");
                }

                sb.append("</Item>");
            }
        }
        String data = sb.toString();
        // A null or empty list yields no text, so nothing is added and an existing param of that
        // name keeps its old data.
        if(data == null || data.length() == 0) {
            return;
        }

        for (int i = 0; i < paramCount; i++) {
            Map<String, String> item = params.get(i);
            String key = item.get("Name");
            if (name.equalsIgnoreCase(key)) {
                item.put("Data", data);
                return;
            }
        }

        Map<String, String> item = new HashMap<String, String>();
        item.put("Name", name.trim());
        item.put("Data", data);
        params.add(item);
    }


    public String toXml() {
        int paramCount = params.size();
        String tmpValue = "";
        // With rootName Login and param User=x the result is <?xml
        // ...?><Body><Name>Login</Name><Param><User><![CDATA[x]]></User></Param></Body>.
        String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<Body>" +
                "<Name>" + rootName + "</Name>";

        xmlString += "<Param>";
        for (int i = 0; i < paramCount; i++) {
            Map<String, String> item = params.get(i);
            String key = item.get("Name");
            String val = item.get("Data");
            tmpValue = "<" + key + ">" + val + "</" + key + ">";
            xmlString += tmpValue;
        }
        xmlString += "</Param>";
        xmlString += "</Body>";

        return xmlString;
    }

    /**
     * 获取字符串属性
     */
    public String getProp(String key) {
        String result = "";
        int propsCount = props.size();

        for (int i = 0; i < propsCount; i++) {
            Map<String, String> item = props.get(i);
            String key1 = item.get("Name");
            String val1 = item.get("Data");
            // The lookup key is trimmed but stored names are not; with no match the result stays
            // the empty string, not null.
            if (key1.equalsIgnoreCase(key.trim())) {
                result = val1;
                break;
            }
        }

        return result;
    }

    /**
     * 获取整数属性
     */
    public int getInt(String key) {
        int result = 0;
        String strVal = getProp(key);
        try {
            // A missing, empty or non-numeric value gives 0, so a stored 0 cannot be told apart
            // from absence.
            if (!TextUtils.isEmpty(strVal)) {
                result = Integer.parseInt(strVal);
            }
        } catch (Exception e) {
        }
        return result;
    }


    public List<XmlPropSet> getGroups(String strItem) {
        List<XmlPropSet> list = new ArrayList<XmlPropSet>();
        int groupsCount = this.groups.size();
        for (int i = 0; i < groupsCount; i++) {
            Map<String, Object> item = this.groups.get(i);

            String key1 = (String) item.get("Name");
            // Unlike getProp, every matching group is returned, in stored order; with none the
            // list is empty.
            if (key1.equalsIgnoreCase(strItem.trim())) {
                list.add((XmlPropSet) item.get("Data"));
            }

        }

        return list;
    }

}
