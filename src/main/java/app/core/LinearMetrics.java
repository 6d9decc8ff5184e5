/*
 * Builds metrics for a font style at a given size on top of TextRunLayout.
 */
package app.core;

/**
 * Metrics scaled linearly from font units, without rounding.
 */
public final class LinearMetrics extends TextRunLayout implements Metrics {
    public LinearMetrics(Enumerator style, float fontSize, boolean bold, boolean balance) {
        super(style, fontSize, bold, balance, false);
        lineHeight = originX;
        descentHeight = originY;
        underline = advance;
        // The average width in font units, times size, over units per em; for example 500 units at
        // size 12 with 1000 per em gives 6.
        widthx = style.avgCharWidth * fontSize / style.unitsPerEm;
    }

    @Override
    public float layoutGlyph(int codePoint, float fontSize) {
        // Scales the glyph advance the same way, with no rounding.
        return style.glyphs.entryFor(codePoint).advanceWidth * fontSize / style.unitsPerEm;
    }
}
