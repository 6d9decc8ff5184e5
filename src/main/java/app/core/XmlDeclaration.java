package app.core;

/**
 * The XML declaration an XmlWriter writes before its first element.
 */
public final class XmlDeclaration {
    public final XmlWriter writer;

    public XmlDeclaration(XmlWriter writer) {
        this.writer = writer;
    }

    public void setStandalone(String standalone) {
        writer.standalone = standalone;
    }
}
