/*
 * A pull-style XML reader: next advances to the next event and returns its type code, which
 * getEventType also gives. The other getters describe the current event's name, namespace, text,
 * DTD or processing-instruction target and its attributes. EventFilterReader adapts this interface
 * into an EventReader.
 */
package app.core;

public interface XmlReader
{
    void close();

    int getAttributeCount();

    String getAttributeLocalName(final int p0);

    String getAttributeName(final int p0);

    String getAttributeNamespace(final int p0);

    String getAttributePrefix(final int p0);

    String getAttributeType(final int p0);

    String getAttributeValue(final String p0, final String p1);

    String getAttributeValueAt(final int p0);

    int getDepth();

    String getDtdText();

    int getEventType();

    String getLocalName();

    String getNamespaceURI();

    String getPiTarget();

    String getPrefix();

    Object getProperty(final String p0);

    String getText();

    boolean hasNext();

    boolean isWhitespace();

    int next();
}
