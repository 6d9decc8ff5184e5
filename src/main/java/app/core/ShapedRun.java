/*
 * A run of glyph clusters shaped with one font, plus a baseline shift. getWidth adds up each
 * cluster's advance at the font's units per em and scale, so an empty run has width 0.
 */
package app.core;

import glyph.GlyphCluster;

public final class ShapedRun {
    public final TextLayout font;
    public final GlyphCluster[] clusters;
    public final float baselineShift;

    public ShapedRun(TextLayout font, GlyphCluster[] clusters, float baselineShift) {
        this.font = font;
        this.clusters = clusters;
        this.baselineShift = baselineShift;
    }

    public float getWidth() {
        float width = 0.0F;
        for (GlyphCluster cluster : clusters) {
            width += cluster.advance(font.trueTypeFont.unitsPerEm, font.fontScale);
        }
        return width;
    }
}
