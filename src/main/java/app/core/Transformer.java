package app.core;

/**
 * Receives a glyph outline: begin, then for each component its contour, its point lists and
 * their points.
 */
public abstract class Transformer {
    public final int kind;

    public Transformer(int kind) {
        this.kind = kind;
    }

    public abstract void begin(TypedItemList tree);

    public abstract void transformComponent(Contour contour);

    public abstract void appendPoint(PointList points);

    public abstract void addPoint(Vec3 point);
}
