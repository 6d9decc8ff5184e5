package app.core;

import glyph.GlyphPosition;

/**
 * A glyph position whose advance is already scaled to the font size.
 */
public final class ScaledGlyphPosition extends GlyphPosition {
    public final float scaledAdvance;

    public ScaledGlyphPosition(int glyphId, float scaledAdvance, short advanceUnits) {
        super(glyphId, advanceUnits);
        this.scaledAdvance = scaledAdvance;
    }

    @Override
    public float advance(int unitsPerEm, float fontSize) {
        return scaledAdvance;
    }
}
