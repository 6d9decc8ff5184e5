/*
 * Bundles a width and height, stored as floats, with a pixel byte array that is stored as the same
 * reference it was given.
 */
package app.core;

public class RasterImage {
    public final float width;
    public final float height;
    public final byte[] pixels;

    public RasterImage(float width, float height, byte[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }
}
