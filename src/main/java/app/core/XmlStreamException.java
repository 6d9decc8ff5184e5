/*
 * An XmlException raised while writing an XML stream.
 */
package app.core;

public class XmlStreamException extends XmlException {
    public XmlStreamException(String message) {
        super(message);
    }
}
