/*
 * Records one glyph's horizontal and vertical advance and side bearing; the constructor sets both
 * index and glyphIndex to the same glyph number, and colorLayers stays null until assigned.
 */
package app.core;

/**
 * Metrics of one glyph in font units.
 */
public final class EnumeratorEntry {
    public int index;
    public int glyphIndex;
    public float advanceWidth;
    public float leftSideBearing;
    public float advanceHeight;
    public float topSideBearing;
    public Object colorLayers;

    public EnumeratorEntry(int glyphIndex, float advanceWidth, float leftSideBearing, float advanceHeight, float topSideBearing) {
        this.index = glyphIndex;
        this.glyphIndex = glyphIndex;
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
        this.advanceHeight = advanceHeight;
        this.topSideBearing = topSideBearing;
    }
}
