package app.core;

/**
 * An 8 x 8 two-colour pattern; bit (7 - x) of rows[y] selects the foreground.
 */
public final class PatternPaint extends PathCurve {
    public byte[] rows = new byte[8];
    public Color2 foreground;
    public Color2 background;

    public PatternPaint() {
        this.kind = 1;
    }
}
