/*
 * Wraps a single Rect2 as its bounds, fixed at construction.
 */
package app.core;

public final class Region {
    public final Rect2 bounds;

    public Region(Rect2 bounds) {
        this.bounds = bounds;
    }
}
