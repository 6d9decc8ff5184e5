package app.core;

/**
 * The sfnt header of a font file.
 */
public final class OffsetTable {
    public int sfntVersion;
}
