/*
 * Tags image bytes as a /Figure structure element.
 */
package app.core;

public final class ImageElement extends StructElement {
    public byte[] image;

    public ImageElement(DocumentContext context, byte[] image) {
        super(context, "/Figure", "");
        this.image = image;
    }
}
