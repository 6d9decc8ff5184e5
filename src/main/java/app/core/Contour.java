package app.core;

import java.util.ArrayList;

/**
 * A planar face: its point lists, the normal of its plane, its kind (1, 2, 8 or 16 sort it into
 * a TypedItemList) and the style, colour and width it is drawn with.
 */
public final class Contour extends ArrayList<PointList> {
    public final Vector2 normal;
    public final int kind;
    public final int style;
    public final int color;
    public final float width;

    public Contour(Vector2 normal, int kind, int style, int color, float width) {
        this.normal = normal;
        this.kind = kind;
        this.style = style;
        this.color = color;
        this.width = width;
    }
}
