/*
 * Snaps the inherited text metrics to whole pixels. The constructor rounds the values the
 * superclass has already set, and each glyph advance is scaled from font units to the font size
 * and then rounded.
 */
package app.core;

/**
 * Metrics rounded to whole pixels, as hinted rendering lays text out.
 */
public final class HintedMetrics extends TextRunLayout implements Metrics {
    public HintedMetrics(Enumerator style, float fontSize, boolean bold, boolean balance, boolean hinted) {
        super(style, fontSize, bold, balance, hinted);
        lineHeight = Math.round(originX);
        descentHeight = Math.round(originY);
        underline = Math.round(advance);
        widthx = Math.round(style.avgCharWidth * fontSize / style.unitsPerEm);
    }

    @Override
    public float layoutGlyph(int codePoint, float fontSize) {
        // For example, advanceWidth 1000 at fontSize 12 with unitsPerEm 2048 gives 5.86, which
        // rounds to 6.
        return Math.round(style.glyphs.entryFor(codePoint).advanceWidth * fontSize / style.unitsPerEm);
    }
}
