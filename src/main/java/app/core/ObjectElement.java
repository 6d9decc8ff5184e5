/*
 * A structure element for an object, carrying alt text and bounds next to the type passed to
 * StructElement.
 */
package app.core;

public final class ObjectElement extends StructElement {
    public String altText;
    public Rect2 bounds;

    public ObjectElement(DocumentContext context, ObjectTag tag) {
        // Builds a "/Figure" element with null alt text and null bounds. The tag argument is not
        // read.
        this(context, "/Figure", null, null);
    }

    public ObjectElement(DocumentContext context, String type, String altText, Rect2 bounds) {
        super(context, type, "");
        this.altText = altText;
        this.bounds = bounds;
    }
}
