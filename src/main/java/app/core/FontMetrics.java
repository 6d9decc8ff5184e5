package app.core;

/**
 * Vertical metrics in font units; lineSpacing includes the line gap.
 */
public class FontMetrics {
    public float ascent;
    public float descent;
    public float lineSpacing;
}
