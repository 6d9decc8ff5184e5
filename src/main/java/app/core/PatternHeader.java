/*
 * Holds a pattern of a fixed type with its bits and colour, or, for the pixmap type, a pixmap
 * header, colour table and pixel data.
 */
package app.core;

public class PatternHeader {
    public final int patternType;
    public byte[] patternBits;
    public PixMapHeader pixMap;
    public ColorTable colorTable;
    public PackageWriter pixData;
    public Color2 color;

    public PatternHeader(int patternType) {
        this.patternType = patternType;
    }

    /**
     * Only type 1 counts as a pixmap pattern.
     */
    public boolean isPixMapType() {
        return patternType == 1;
    }
}
