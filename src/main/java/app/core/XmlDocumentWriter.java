/*
 * An XmlWriter that writes its output through its own XmlOutput.
 */
package app.core;

public final class XmlDocumentWriter extends XmlWriter {
    public XmlDocumentWriter(ByteStream target, boolean indent) {
        super(target, indent);
        output = new XmlOutput(this);
    }
}
