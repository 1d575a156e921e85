/*
 * Turns an XML fragment into a list of strings, the text of each child of a single Group element.
 * parse2 builds a complete document from the fragment and collectGroups runs a DOM parse over it.
 */
package com.garrevo.chat;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupXmlParser {

    public static List<String> parseGroups(final String xml) {
        return new DocumentReader().parse2(xml);
    }

    private static class DocumentReader {

        public List<String> parse2(final String xml) {
            // Prepends an XML declaration so a bare fragment parses as a document.
            String xmlContent =  "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml;
            // Strips CRLF pairs, which would otherwise show up as whitespace text nodes among the
            // Group children.
            xmlContent = xmlContent.replace("\r\n", "");
            final ByteArrayInputStream stream = new ByteArrayInputStream(
                    xmlContent.getBytes());

            return collectGroups(stream);
        }
        
        private List<String> collectGroups(final InputStream stream) {
        	List<String> groups = new ArrayList<String>();
        	try {
            	final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            	try {
            		// Rejects DOCTYPE declarations where the parser supports this feature; if it
            		// does not, the exception is swallowed and parsing goes on without it.
            		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            	} catch (ParserConfigurationException e) {
            		// 解析器不支持该特性
            	}
            	factory.setExpandEntityReferences(false);
            	final DocumentBuilder builder = factory.newDocumentBuilder();
                final Document document = builder.parse(stream);

                final Element documentElement = document.getDocumentElement();

                final NodeList groupsNodes = documentElement.getElementsByTagName("Group");
                // Zero Group elements, or more than one anywhere in the document, yield an empty
                // list.
                if (groupsNodes.getLength() == 1) {
                    final NodeList groupNodes = groupsNodes.item(0).getChildNodes();
                    for (int i = 0; i < groupNodes.getLength(); i++) {
                        groups.add(groupNodes.item(i).getTextContent());
                    }
                }
			} catch (Exception e) {
				// A parse failure is printed and returns the list as collected so far, usually
				// empty.
				e.printStackTrace();
			}
            
            return groups;
        }
    }
}
