package app.core;

/**
 * The output side of an XmlWriter: raw markup, and the declaration it starts with.
 */
public class XmlOutput {
    public final XmlWriter writer;

    public XmlOutput(XmlWriter writer) {
        this.writer = writer;
    }

    public void write(String markup) {
        writer.write(markup);
    }

    /**
     * Sets the standalone value, such as "\"yes\"", of the declaration written before the first
     * element.
     */
    public void writeDeclaration(String standalone) {
        writer.standalone = standalone;
    }

    public void writeStandalone(String standalone) {
        writeDeclaration(standalone);
    }
}
