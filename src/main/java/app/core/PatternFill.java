/*
 * Holds the settings of a pixmap pattern fill, whose type is fixed once it is made.
 */
package app.core;

public class PatternFill {
    public final int type;
    public PixMapHeader pixMap;
    public ColorTable colorTable;
    public Rect2 srcRect;
    public Rect2 dstRect;
    public int transferMode;
    public PackageWriter pixData;

    public PatternFill(int type) {
        this.type = type;
    }
}
