/*
 * Parses XML with the platform DOM parser into a ParseResult, reading only Prop elements. Inside
 * each Prop, an element whose first child carries text becomes a flat Name/Data entry in
 * properties. An element whose first child is an element goes to parseNode, which adds nested
 * results to children. Parse errors are swallowed, and whatever was collected before the failure
 * is returned.
 */
package com.garrevo.chat;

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

    public static ParseResult parseString(String xml) {
        // The string is encoded with the platform default charset before parsing.
        return XmlParser.parseStream(new ByteArrayInputStream(xml.getBytes()));
    }

    public static ParseResult parseStream(InputStream stream) {

        ParseResult result = new ParseResult();

        DocumentBuilderFactory documentBuilderFactory = null;
        DocumentBuilder documentBuilder = null;
        Document document = null;
        Element rootElement = null;
        try {
            // 创建解析工厂
            documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE，防止外部实体注入
            try {
                // With this feature set, any DOCTYPE makes parse throw, and the outer catch then
                // returns an empty result.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持时沿用默认配置
            }
            // 获取解析器
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // 通过解析器，获取document对象
            document = documentBuilder.parse(stream);
            // 获取根节点
            rootElement = document.getDocumentElement();
            // 通过根节点获取该节点下的所有的Prop节点
            NodeList agents = rootElement.getElementsByTagName("Prop");

            // getElementsByTagName searches all descendants, so Prop elements at any depth are
            // processed in document order.
            if (agents.getLength() != 0) {
                for (int i = 0; i < agents.getLength(); i++) {
                    // 通过item(i)获取该节点
                    Node agent = agents.item(i);

                    if (agent.getNodeType() == Node.ELEMENT_NODE) {
                        NodeList nodeList = agent.getChildNodes();

                        if (nodeList.getLength() != 0) {
                            HashMap<String, String> map = null;
                            int len = nodeList.getLength();

                            Node node = null;
                            String tagName = "";

                            for (int j = 0; j < len; j++) {
                                node = nodeList.item(j);
                                tagName = node.getNodeName();

                                // Only the first child decides the branch. A text first child,
                                // even indentation whitespace, is stored as that text rather than
                                // descended into. Empty elements and text nodes directly under
                                // Prop have no children and are skipped.
                                Node childnode = node.getFirstChild();
                                if (childnode == null) {
                                    continue;
                                }

                                String nodeValue = childnode.getNodeValue();

                                if (nodeValue != null) {
                                    map = new HashMap<String, String>();
                                    map.put("Name", tagName);
                                    map.put("Data", nodeValue);
                                    result.properties.add(map);
                                } else {
                                    // Reached when the first child is an element, for example
                                    // <Item><Row>…</Row></Item>, which hands Item to parseNode.
                                    XmlParser.parseNode(result, node);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Adds one children entry for each element child of clientNode that has children. Every entry
     * is named after clientNode, not the child, so <Item><Row><Name>x</Name></Row></Item> gives an
     * entry named Item whose result holds Name=x. Only text one level below each child is
     * recorded, and deeper elements are ignored.
     */
    public static void parseNode(ParseResult result, Node clientNode) {
        NodeList rootNodeList = clientNode.getChildNodes();
        int length = rootNodeList.getLength();
        String tagName_ = clientNode.getNodeName();
        for (int i = 0; i < length; i++) {
            Node agent = rootNodeList.item(i);
            if (agent.getNodeType() == Node.ELEMENT_NODE) {
                NodeList nodeList = agent.getChildNodes();
                if (nodeList.getLength() != 0) {
                    HashMap<String, Object> map = null;
                    ParseResult child = new ParseResult();

                    map = new HashMap<String, Object>();
                    map.put("Name", tagName_);
                    map.put("Data", child);
                    result.children.add(map);

                    int len = nodeList.getLength();

                    Node node = null;
                    String tagName = "";

                    for (int j = 0; j < len; j++) {
                        node = nodeList.item(j);
                        tagName = node.getNodeName();

                        Node childnode = node.getFirstChild();
                        if (childnode == null) {
                            continue;
                        }

                        String nodeValue = childnode.getNodeValue();

                        if (nodeValue != null) {
                            HashMap<String, String> properties = new HashMap<String, String>();
                            properties.put("Name", tagName);
                            properties.put("Data", nodeValue);
                            child.properties.add(properties);
                        }
                    }
                }
            }
        }
    }
}
