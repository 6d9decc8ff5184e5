/*
 * Base of a streaming XML writer: subclasses implement the abstract write and end methods, and
 * this class supplies the text for attributes, namespace declarations and end tags, plus the
 * checks made before an end tag. currentElement starts as a root with no parent and an empty name,
 * and each OutputElement links to its parent, so namespace lookups walk outward from the innermost
 * open element. OutputElement objects can be chained through nextPooled, with elementPool and
 * poolCount held for that pool, and handed out again through reuse.
 */
package app.core;

import java.util.HashMap;

/**
 * Streaming XML writer onto an XmlOutput that tracks the namespace bindings of the open elements.
 * repairing asks subclasses to add missing namespace declarations themselves.
 */
public abstract class XmlStreamWriter {
    public static final String PREFIX_XML = "xml";
    public static final String PREFIX_XMLNS = "xmlns";

    public final XmlOutput output;
    public final String encoding;
    public final XmlConfig config;
    public final boolean repairing;
    /**
     * The root frame has a null parent, so it gives its children an empty default namespace to
     * inherit.
     */
    public OutputElement currentElement = new OutputElement(null, null, "", null);
    public OutputElement elementPool;
    public int poolCount;
    /**
     * True while a start tag has been written without its closing '>', which lets the end of the
     * element close it as an empty element.
     */
    public boolean startElementOpen;

    protected XmlStreamWriter(XmlOutput output, String encoding, XmlConfig config, boolean repairing) {
        this.output = output;
        this.encoding = encoding;
        this.config = config;
        this.repairing = repairing;
    }

    public abstract void writeNamespace(String prefix, String namespaceURI) throws XmlStreamException;

    public abstract void writeDefaultNamespace(String namespaceURI) throws XmlStreamException;

    public abstract void writeAttribute(String prefix, String namespaceURI, String localName, String value) throws XmlStreamException;

    public abstract void endElement(String prefix, String localName, String namespaceURI) throws XmlException;

    public static String qualify(String prefix, String localName) {
        // A null or empty prefix gives the bare name; prefix "w" and name "p" give "w:p".
        return prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
    }

    protected void doWriteAttribute(String localName, String namespaceURI, String prefix, String value) {
        output.write(" " + qualify(prefix, localName) + "=\"" + XmlWriter.escape(value, true) + "\"");
    }

    protected void doWriteNamespace(String prefix, String namespaceURI) {
        // Passes xmlns as the prefix and the declared prefix as the local name, so prefix "w"
        // writes xmlns:w="uri".
        doWriteAttribute(prefix, "http://www.w3.org/2000/xmlns/", PREFIX_XMLNS, namespaceURI);
    }

    protected void doWriteDefaultNamespace(String namespaceURI) {
        // xmlns as the local name with no prefix writes the plain xmlns="uri" attribute.
        doWriteAttribute(PREFIX_XMLNS, "http://www.w3.org/2000/xmlns/", null, namespaceURI);
    }

    /**
     * Closes a start tag still open as an empty element; otherwise writes an end tag.
     */
    protected void doWriteEndTag(String prefix, String localName) {
        if (startElementOpen) {
            // A start tag still open means nothing was written inside it, so "<a" is finished as
            // "<a/>", and the flag is cleared for the next tag.
            output.write("/>");
            startElementOpen = false;
        } else {
            output.write("</" + qualify(prefix, localName) + ">");
        }
    }

    /**
     * The name must not be empty, and its prefix must be bound in the open elements.
     */
    protected void verifyEndElement(String localName, String prefix) throws XmlStreamException {
        if (localName == null || localName.isEmpty()) {
            throw new XmlStreamException("Trying to write an element with an empty local name.");
        }
        // The xml prefix is bound by the XML namespace rules without any declaration, so it is
        // exempt; any other prefix must be found through namespaceOf.
        if (prefix != null && !prefix.isEmpty() && !prefix.equals(PREFIX_XML) && currentElement.namespaceOf(prefix) == null) {
            throw new XmlStreamException(StringUtil.format("Unbound namespace prefix '{0}'.", prefix));
        }
    }

    /**
     * An element with the namespace bindings it declares; parent is null for the document root.
     */
    public static final class OutputElement {
        public OutputElement parent;
        public String prefix;
        public String localName;
        public String namespaceURI;
        public String defaultNamespace;
        public final HashMap<String, String> prefixes = new HashMap<>();
        public OutputElement nextPooled;

        public OutputElement(OutputElement parent, String prefix, String localName, String namespaceURI) {
            this.parent = parent;
            this.prefix = prefix;
            this.localName = localName;
            this.namespaceURI = namespaceURI;
            // Each element starts with its parent's default namespace; the root starts with the
            // empty string.
            defaultNamespace = parent == null ? "" : parent.defaultNamespace;
        }

        public void addPrefix(String prefix, String uri) {
            prefixes.put(prefix, uri);
        }

        public String namespaceOf(String prefix) {
            // Walks from this element up to the root, so the nearest binding of a prefix hides
            // outer ones; null means the prefix is bound nowhere.
            for (OutputElement element = this; element != null; element = element.parent) {
                String uri = element.prefixes.get(prefix);
                if (uri != null) {
                    return uri;
                }
            }
            return null;
        }

        public OutputElement createChild(String prefix, String localName, String namespaceURI) {
            return new OutputElement(this, prefix, localName, namespaceURI);
        }

        /**
         * Takes this pooled element out of the pool as a new child of parent; returns the rest of
         * the pool.
         */
        public OutputElement reuse(OutputElement parent, String prefix, String localName, String namespaceURI) {
            // Saves the link first because it is cleared below; the returned rest becomes the new
            // head of the pool.
            OutputElement rest = nextPooled;
            this.parent = parent;
            this.prefix = prefix;
            this.localName = localName;
            this.namespaceURI = namespaceURI;
            // Unlike the constructor, this dereferences parent, so parent must not be null here.
            defaultNamespace = parent.defaultNamespace;
            // Clears bindings left from the element's earlier use, so they do not show up in the
            // new element's lookups.
            prefixes.clear();
            nextPooled = null;
            return rest;
        }
    }
}
