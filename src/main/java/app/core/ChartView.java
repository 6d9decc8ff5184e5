package app.core;

/**
 * Extents of a font's glyph box in pixels: from min to max, and for vertical fonts a size.
 */
public final class ChartView {
    public float min;
    public float max;
    public float size;

    public ChartView(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public ChartView(float min, float max, float size) {
        this(min, max);
        this.size = size;
    }
}
