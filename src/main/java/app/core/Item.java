/*
 * Models a drawable shape whose geometry is held in three alias fields: geometry, path and layout.
 * The constructor and copy set all three together. The factories build the geometry from points, a
 * line or a rectangle, and accept dispatches to the visitor's item method. copy clones the fields
 * shallowly and then gives the copy its own geometry.
 */
package app.core;

/**
 * A drawn shape: its geometry (also reachable as path), how it is stroked and filled, and its
 * own transform and clip.
 */
public final class Item extends DrawableNode implements Cloneable {
    public ClipPath geometry;
    public ClipPath path;
    public ClipPath clip;
    public ClipPath clipPath;
    public Transform transform;
    public Border pen;
    public Border stroke;
    public Border border;
    public Border style;
    public PathCurve brush;
    public PathCurve fill;
    public PathCurve curve;
    public LayoutNode content;
    public final Bounds bounds = new Bounds();
    public ClipPath layout;

    public Item() {
        this(new ClipPath());
    }

    public Item(ClipPath geometry) {
        this.geometry = geometry;
        this.path = geometry;
        // geometry, path and layout start as the same object, and copy keeps them that way.
        this.layout = geometry;
    }

    @Override
    public void accept(Base visitor) {
        visitor.visitItem(this);
    }

    public static Item create(long[] points, boolean closed, boolean filled) {
        return new Item(ClipPath.fromPolygon(points, closed, filled));
    }

    public static Item line(long start, long end) {
        return new Item(ClipPath.line(start, end));
    }

    public static Item fromPoints(long start, long end) {
        return line(start, end);
    }

    public static Item rectangle(Rect2 rect) {
        return new Item(ClipPath.fromRect(rect));
    }

    public static Item fromRect(Rect2 rect) {
        return rectangle(rect);
    }

    /**
     * The copy has its own geometry; styles and paints are shared.
     */
    public Item copy() {
        try {
            Item copy = (Item) clone();
            // Without this step, the copy would share its geometry object with the original. All
            // three aliases get the one new copy, so they remain a single object.
            copy.geometry = copy.path = copy.layout = geometry.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
