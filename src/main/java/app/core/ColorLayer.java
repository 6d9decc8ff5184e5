package app.core;

/**
 * One layer of a color glyph: a glyph drawn in a palette color, or in the text color when color
 * is null.
 */
public final class ColorLayer {
    public final int glyphId;
    public final PaletteEntry color;

    public ColorLayer(int glyphId, PaletteEntry color) {
        this.glyphId = glyphId;
        this.color = color;
    }
}
