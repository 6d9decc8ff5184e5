/*
 * Creates an XmlReader2 over the given stream.
 */
package app.core;

public final class XmlReaderFactory {
    public static XmlReader2 create(ByteStream stream) {
        return new XmlReader2(stream);
    }
}
