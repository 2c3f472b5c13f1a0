// Stand-in for org.json's XML converter (Android's org.json has none): turns an XML text into a JSONObject.
package org.json;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class XML {

    private XML() {
    }

    /**
     * Each element becomes a key of its parent object: an element with only text gets the text
     * (as a boolean or number when it reads as one), an element with attributes or children gets
     * an object, and repeated names collect into an array. Text beside child elements goes under
     * "content". Several top-level elements may follow one another.
     */
    public static JSONObject toJSONObject(String xml) throws JSONException {
        JSONObject result = new JSONObject();
        if (xml == null || xml.trim().isEmpty()) {
            return result;
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            // Wrapped so that several top-level elements parse as one document.
            document = factory.newDocumentBuilder()
                    .parse(new InputSource(new StringReader("<xml-root>" + stripDeclaration(xml) + "</xml-root>")));
        } catch (Exception e) {
            throw new JSONException("Invalid XML: " + e.getMessage());
        }
        fillChildren(document.getDocumentElement(), result);
        return result;
    }

    private static String stripDeclaration(String xml) {
        String text = xml.trim();
        if (text.startsWith("<?")) {
            int end = text.indexOf("?>");
            if (end >= 0) {
                text = text.substring(end + 2);
            }
        }
        return text;
    }

    private static void fillChildren(Element element, JSONObject target) throws JSONException {
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                target.accumulate(child.getNodeName(), convert((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String content = text.toString().trim();
        if (!content.isEmpty()) {
            target.accumulate("content", toValue(content));
        }
    }

    private static Object convert(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            object.put(attribute.getNodeName(), toValue(attribute.getNodeValue()));
        }
        fillChildren(element, object);
        if (object.length() == 0) {
            return "";
        }
        if (object.length() == 1 && object.has("content")) {
            return object.get("content");
        }
        return object;
    }

    private static Object toValue(String text) {
        if ("true".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        if (text.matches("-?(0|[1-9]\\d*)")) {
            try {
                long value = Long.parseLong(text);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException e) {
                return text;
            }
        }
        if (text.matches("-?(0|[1-9]\\d*)\\.\\d+")) {
            return Double.valueOf(text);
        }
        return text;
    }
}
