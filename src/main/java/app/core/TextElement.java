/*
 * A structure element of type "/Span" whose text is the given string.
 */
package app.core;

public final class TextElement extends StructElement {
    public TextElement(DocumentContext context, String text) {
        super(context, "/Span", text);
    }
}
