/*
 * A content stream onto a ByteStream, built with false as its second argument.
 */
package app.core;

public final class XmlPartWriter extends ContentStream {
    public XmlPartWriter(ByteStream target) {
        super(target, false);
    }
}
