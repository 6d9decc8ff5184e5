/*
 * Wraps the extent of a glyph run. Both factories build a GlyphRunData, from text or from glyph
 * codes, with the given spacing and viewport, and keep only its extent as a long.
 */
package app.core;

public final class TextExtent {
    public final long size;

    public TextExtent(long size) {
        this.size = size;
    }

    public static TextExtent ofText(String text, boolean mergeable, PointArray spacing, Viewport viewport) {
        return new TextExtent(GlyphRunData.fromString(text, mergeable, spacing, viewport).extent);
    }

    public static TextExtent ofGlyphs(int[] codes, PointArray spacing, Viewport viewport) {
        return new TextExtent(GlyphRunData.fromCodes(codes, spacing, viewport).extent);
    }
}
