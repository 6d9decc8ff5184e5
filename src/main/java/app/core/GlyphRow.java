package app.core;

/**
 * One hdmx device record: a pixel size, its largest width and the width of each glyph.
 */
public final class GlyphRow {
    public byte pixelSize;
    public byte maxWidth;
    public byte[] widths;
}
