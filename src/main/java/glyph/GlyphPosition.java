package glyph;

/**
 * A glyph and its advance in font units.
 */
public class GlyphPosition {
    public final int glyphId;
    public final short advanceUnits;

    public GlyphPosition(int glyphId, short advanceUnits) {
        this.glyphId = glyphId;
        this.advanceUnits = advanceUnits;
    }

    public float advance(int unitsPerEm, float fontSize) {
        return advanceUnits * fontSize / unitsPerEm;
    }
}
