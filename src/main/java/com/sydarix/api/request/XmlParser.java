/*
 * Turns an XML response into an XmlPropSet. parseString adds a declaration, drops line breaks
 * between tags and hands the bytes to parseStream, which visits every Prop element below the root.
 * Each child whose first child carries a value (text or CDATA) becomes a Name/Data entry in props.
 * A child whose first child is an element goes to parseNode, which builds nested XmlPropSets in
 * groups and recurses for deeper levels. Any exception is logged and whatever was collected so far
 * is returned.
 */
package com.sydarix.api.request;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {
    public static XmlPropSet parseString(String xml) {
        // The input must not carry its own declaration: a second one after this prefix is a parse
        // error, which parseStream logs before returning an empty set.
        xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml;
        // Stripping CRLF, and line breaks with their indentation between tags, stops whitespace text
        // from becoming the first child of a container element. That text would make the container
        // read as a string prop instead of a group.
        xml = xml.replace("\r\n", "").replaceAll(">\\n\\s*<", "><");
        InputStream is = new ByteArrayInputStream(xml.getBytes());
        return parseStream(is);
    }

    public static XmlPropSet parseStream(InputStream xml) {
        XmlPropSet xmlSet = new XmlPropSet();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // keep external entities from being resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(xml);
            Element root = doc.getDocumentElement();
            String gname = "Prop";
            // getElementsByTagName matches descendants at any depth, not just direct children;
            // with no Prop element the empty set is returned.
            NodeList tmpNL = root.getElementsByTagName(gname);
            if (tmpNL.getLength() == 0) return xmlSet;

            for (int i = 0; i < tmpNL.getLength(); i++) {
                Node group = tmpNL.item(i);
                if (group.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                NodeList nodesList = group.getChildNodes();
                if (nodesList.getLength() == 0) continue;

                int cnt = nodesList.getLength();
                for (int j = 0; j < cnt; j++) {
                    Node node = nodesList.item(j);
                    String key = node.getNodeName();
                    // Empty elements, and text nodes between tags, have no first child and are
                    // skipped.
                    if (node.getFirstChild() == null) {
                        continue;
                    }

                    // Only the first child is read: text or CDATA has a value, an element has
                    // null. For <Prop><Code>0</Code><List><Item><A>1</A></Item></List></Prop>,
                    // Code yields the prop Code=0 and List goes to parseNode.
                    String sub = node.getFirstChild().getNodeValue();
                    if (sub != null) {
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("Name", key);
                        item.put("Data", sub);
                        xmlSet.props.add(item);
                    } else {
                        parseNode(xmlSet, node);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("CAdXMLMgr", e.getMessage());
        }
        return xmlSet;
    }

    public static void parseNode(XmlPropSet xmlset, Node group) {
        NodeList nodesList = group.getChildNodes();
        int cnt = nodesList.getLength();
        // Every group added below is named after this container, not after its element children,
        // so getGroups("List") later returns one set per Item inside List.
        String key = group.getNodeName();
        for (int i = 0; i < cnt; i++) {
            Node tmpNode = nodesList.item(i);
            if (tmpNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            NodeList childs = tmpNode.getChildNodes();
            // An element child with no content adds no group.
            if (childs.getLength() == 0) continue;

            XmlPropSet set = new XmlPropSet();

            Map<String, Object> item = new HashMap<String, Object>();
            item.put("Name", key);
            item.put("Data", set);
            xmlset.groups.add(item);

            {
                int cnt2 = childs.getLength();
                for (int j = 0; j < cnt2; j++) {
                    Node node = childs.item(j);
                    String key2 = node.getNodeName();
                    if (node.getFirstChild() == null) {
                        continue;
                    }

                    // Same rule as in parseStream: a value becomes a prop of this group's set,
                    // while an element first child recurses with that set as parent, so deeper
                    // groups nest inside it.
                    String sub = node.getFirstChild().getNodeValue();
                    if (sub != null) {
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("Name", key2);
                        map1.put("Data", sub);
                        set.props.add(map1);
                    } else {
                        parseNode(set, node);
                    }
                }
            }
        }
    }
}
