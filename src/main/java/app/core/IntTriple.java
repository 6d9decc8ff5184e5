package app.core;

/**
 * Three ints: a COLR base glyph record (glyph, first layer, layer count) or vertical metrics
 * (ascent, descent, line spacing), which also fill the FontMetrics fields times scale.
 */
public final class IntTriple extends FontMetrics {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int first, int second, int third, int scale) {
        this.first = first;
        this.second = second;
        this.third = third;
        ascent = first * scale;
        descent = second * scale;
        lineSpacing = third * scale;
    }
}
