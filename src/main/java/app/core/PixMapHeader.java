/*
 * Holds the layout of a pixmap: row bytes, bounds, packing, pixel type and size, and component
 * count and size.
 */
package app.core;

public class PixMapHeader {
    public int rowBytes;
    public Rect2 bounds;
    public int packType;
    public int pixelType;
    public int pixelSize;
    public int componentCount;
    public int componentSize;
}
