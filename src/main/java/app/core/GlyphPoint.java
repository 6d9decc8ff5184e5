package app.core;

/**
 * An outline point: dx and dy are the move from the previous point, x and y the pen position.
 * height, yMax and yMin are the fields of a compressed glyph point.
 */
public final class GlyphPoint {
    public int dx;
    public int dy;
    public int x;
    public int y;
    public boolean onCurve;
    public boolean endsContour;
    public short height;
    public short yMax;
    public short yMin;

    public GlyphPoint() {
    }

    public GlyphPoint(int dx, int dy, int x, int y, boolean onCurve, boolean endsContour) {
        this.dx = dx;
        this.dy = dy;
        this.x = x;
        this.y = y;
        this.onCurve = onCurve;
        this.endsContour = endsContour;
    }
}
