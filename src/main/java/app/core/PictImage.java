/*
 * Pairs the graphics state that holds a picture's drawn content with its frame rectangle.
 */
package app.core;

public class PictImage {
    public final GraphicsState content;
    public final Rect2 frame;

    public PictImage(GraphicsState content, Rect2 frame) {
        this.content = content;
        this.frame = frame;
    }
}
