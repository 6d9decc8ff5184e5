/*
 * A shape known only by its bounding rectangle; ofRect wraps the rectangle as given.
 */
package app.core;

public class ClipShape {
    public final Rect2 bounds;

    public ClipShape(Rect2 bounds) {
        this.bounds = bounds;
    }

    public static ClipShape ofRect(Rect2 rect) {
        return new ClipShape(rect);
    }
}
