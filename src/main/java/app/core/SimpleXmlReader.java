/*
 * A RelationsReader that can also serve as an AttributeIterator; nextChild forwards the parent
 * name and depth straight to readChild.
 */
package app.core;

public class SimpleXmlReader extends RelationsReader implements AttributeIterator {
    public SimpleXmlReader(ByteStream stream, boolean ignoreWhitespace, boolean namespaces) {
        super(stream, ignoreWhitespace, namespaces);
    }

    public boolean nextChild(String parent, int depth) {
        return readChild(parent, depth);
    }
}
