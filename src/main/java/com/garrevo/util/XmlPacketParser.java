/*
 * Turns an XML reply into an XmlPacket of child packets. Every Prop element below the root is
 * scanned, and each of its child nodes gives a group name. Each element inside that node becomes a
 * child packet registered under the group name, holding that element's attributes. A parse error
 * is printed and whatever was collected is returned, so the caller gets a possibly empty packet
 * rather than an exception.
 */
package com.garrevo.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlPacketParser {

    public static XmlPacket parseXmlString(String xmlstring) {
        // The declaration is always added, so a string that already starts with one is not
        // well-formed and yields an empty packet.
        String ls_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        String xml = ls_xml + xmlstring;
        xml = xml.replace("\r\n", "");
        InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
        return parseXml(xmlStream);
    }

    public static XmlPacket parseXml(InputStream xmlStream) {
        XmlPacket m_xmlpacket = new XmlPacket();
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
            try {
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(xmlStream);
            Element docElement = doc.getDocumentElement();
            // getElementsByTagName searches all descendants, so nested Prop elements are read as
            // well.
            NodeList rootNodes = docElement.getElementsByTagName("Prop");
            if (rootNodes.getLength() == 0) return m_xmlpacket;
            for (int loop = 0; loop < rootNodes.getLength(); loop++) {
                Node root = rootNodes.item(loop);
                if (root.getNodeType() != Node.ELEMENT_NODE) continue;
                NodeList nodes = root.getChildNodes();
                if (nodes.getLength() == 0) continue;
                XmlPacket childPacket;
                for (int i = 0, count = nodes.getLength(); i < count; i++) {
                    Node node = nodes.item(i);
                    NodeList childs = node.getChildNodes();
                    for (int j = 0; j < childs.getLength(); j++) {
                        Node child = childs.item(j);
                        if (child.getNodeType() != Node.ELEMENT_NODE) continue;
                        childPacket = new XmlPacket();
                        Map<String, Object> childObj = new HashMap<String, Object>();
                        // The packet is named after the middle node, not the element itself:
                        // <Prop><Users><User id="1"/></Users></Prop> gives getChildren("Users")
                        // one packet with attribute id=1.
                        childObj.put("Name", node.getNodeName());
                        childObj.put("Data", childPacket);
                        m_xmlpacket.children.add(childObj);
                        NamedNodeMap attrs = child.getAttributes();
                        // An element without attributes still leaves an empty child packet in the
                        // list.
                        if (attrs.getLength() == 0) continue;
                        for (int k = 0; k < attrs.getLength(); k++) {
                            Node attrnode = attrs.item(k);
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("Name", attrnode.getNodeName());
                            param.put("Data", attrnode.getNodeValue());
                            childPacket.attributes.add(param);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m_xmlpacket;
    }
}
