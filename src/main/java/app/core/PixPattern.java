/*
 * Holds a pixmap pattern's header, colour table, source and destination rectangles, transfer mode
 * and pixel data.
 */
package app.core;

public class PixPattern {
    public PixMapHeader pixMap;
    public ColorTable colorTable;
    public Rect2 srcRect;
    public Rect2 dstRect;
    public int transferMode;
    public PackageWriter pixData;
}
