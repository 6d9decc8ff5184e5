package app.core;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Forward-only XML reader over a ByteStream, read from its start. It stops on start and end tags
 * only. After construction it is on the root element. While attributes are walked with
 * nextAttribute, getName and getValue describe the current attribute. Names are local names, without
 * a prefix.
 */
public class RelationsReader {
    public final XmlPullParser parser;
    public final boolean ignoreWhitespace;
    public int attributeIndex = -1;
    /**
     * Set when skip, readText or readOuterXml left the reader on the tag after an element, which
     * the next readChild looks at before reading on.
     */
    public boolean moved;
    private final Map<String, Integer> parentDepths = new HashMap<>();

    public RelationsReader(ByteStream stream) {
        this(stream, true, true);
    }

    /**
     * readOuterXml leaves out text made only of whitespace when ignoreWhitespace is set; with
     * namespaces off, names keep their prefix and xmlns declarations read as attributes.
     */
    public RelationsReader(ByteStream stream, boolean ignoreWhitespace, boolean namespaces) {
        this.ignoreWhitespace = ignoreWhitespace;
        parser = Xml.newPullParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, namespaces);
            stream.seek(0);
            parser.setInput(new ByteStreamAdapter(stream), null);
            parser.nextTag();
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public int advance() {
        attributeIndex = -1;
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG && type != XmlPullParser.END_DOCUMENT);
            return type;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public String getLocalName() {
        String name = parser.getName();
        return name == null ? null : name.substring(name.indexOf(':') + 1);
    }

    public String getName() {
        if (attributeIndex >= 0) {
            String name = parser.getAttributeName(attributeIndex);
            return name.substring(name.indexOf(':') + 1);
        }
        return getLocalName();
    }

    public String getQualifiedName() {
        String prefix = parser.getPrefix();
        return prefix == null ? parser.getName() : prefix + ":" + parser.getName();
    }

    public String getValue() {
        return parser.getAttributeValue(attributeIndex);
    }

    public String readValue() {
        return getValue();
    }

    public boolean nextAttribute() {
        if (attributeIndex + 1 < parser.getAttributeCount()) {
            attributeIndex++;
            return true;
        }
        attributeIndex = -1;
        return false;
    }

    public boolean next() {
        return nextAttribute();
    }

    public String getAttribute(String name, String defaultValue) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return defaultValue;
    }

    public String getAttributeOrDefault(String name, String defaultValue) {
        return getAttribute(name, defaultValue);
    }

    public boolean isEndOf(String name) {
        return isAt(XmlPullParser.END_TAG, name);
    }

    public boolean isAt(int type, String name) {
        try {
            return parser.getEventType() == type && name.equals(getLocalName());
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Moves to the next start tag inside the element named parent; false once its end tag is
     * reached. A depth of 0 accepts start tags at any depth, n only those n levels below parent.
     */
    public boolean readChild(String parent, int depth) {
        Integer knownDepth = parentDepths.get(parent);
        int parentDepth = knownDepth == null ? -1 : knownDepth;
        while (true) {
            if (isAt(XmlPullParser.START_TAG, parent)) {
                parentDepth = parser.getDepth();
                parentDepths.put(parent, parentDepth);
            }
            int type;
            try {
                type = moved ? parser.getEventType() : advance();
            } catch (XmlPullParserException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            moved = false;
            if (type == XmlPullParser.END_DOCUMENT || type == XmlPullParser.END_TAG && parent.equals(getLocalName())) {
                parentDepths.remove(parent);
                return false;
            }
            if (type == XmlPullParser.START_TAG && (depth == 0 || parentDepth < 0 || parser.getDepth() == parentDepth + depth)) {
                return true;
            }
        }
    }

    public boolean isStartElement(String parent, int depth) {
        return readChild(parent, depth);
    }

    public boolean readElement(String parent, int depth) {
        return readChild(parent, depth);
    }

    /**
     * Moves to the next start tag below the element named ancestor, or returns false.
     */
    public boolean readDescendant(String ancestor) {
        return readChild(ancestor, 0);
    }

    /**
     * Skips the current element with everything in it and stops on the next tag after it.
     */
    public void skip() {
        try {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                int depth = parser.getDepth();
                while (advance() != XmlPullParser.END_DOCUMENT && !(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                }
            }
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        advance();
        moved = true;
    }

    public void skipElement() {
        skip();
    }

    /**
     * The text inside the current element; the reader then stops on the next tag after it.
     */
    public String readText() {
        StringBuilder text = new StringBuilder();
        try {
            int depth = parser.getDepth();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                if (type == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        advance();
        moved = true;
        return text.toString();
    }

    /**
     * The markup of the current element with everything in it; the reader then stops on the next
     * tag after it.
     */
    public String readOuterXml() {
        StringBuilder xml = new StringBuilder();
        try {
            int depth = parser.getDepth();
            int type = parser.getEventType();
            while (true) {
                if (type == XmlPullParser.START_TAG) {
                    xml.append('<').append(getQualifiedName());
                    if (parser.getFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES)) {
                        int nsEnd = parser.getNamespaceCount(parser.getDepth());
                        int nsStart = parser.getDepth() == depth ? 0 : parser.getNamespaceCount(parser.getDepth() - 1);
                        for (int j = nsStart; j < nsEnd; j++) {
                            String nsPrefix = parser.getNamespacePrefix(j);
                            if (isRedeclared(nsPrefix, j + 1, nsEnd)) {
                                continue;
                            }
                            xml.append(nsPrefix == null || nsPrefix.isEmpty() ? " xmlns" : " xmlns:" + nsPrefix).append("=\"").append(escape(parser.getNamespaceUri(j))).append('"');
                        }
                    }
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attrPrefix = parser.getAttributePrefix(i);
                        xml.append(' ');
                        if (attrPrefix != null && !attrPrefix.isEmpty()) {
                            xml.append(attrPrefix).append(':');
                        }
                        xml.append(parser.getAttributeName(i)).append("=\"").append(escape(parser.getAttributeValue(i))).append('"');
                    }
                    xml.append('>');
                } else if (type == XmlPullParser.END_TAG) {
                    xml.append("</").append(getQualifiedName()).append('>');
                    if (parser.getDepth() == depth) {
                        break;
                    }
                } else if (type == XmlPullParser.TEXT && !(ignoreWhitespace && parser.isWhitespace())) {
                    xml.append(escape(parser.getText()));
                } else if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        advance();
        moved = true;
        return xml.toString();
    }

    private boolean isRedeclared(String prefix, int from, int to) throws XmlPullParserException {
        for (int k = from; k < to; k++) {
            String other = parser.getNamespacePrefix(k);
            if (prefix == null ? other == null : prefix.equals(other)) {
                return true;
            }
        }
        return false;
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
