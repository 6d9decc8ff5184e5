package app.core;

/**
 * Placement, pixel size, colour depth and resolution (dots per inch) of an image.
 */
public final class ImageInfo {
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int bitCount;
    public float resolution;
    public float verticalResolution;

    public ImageInfo(int left, int top, int width, int height, int bitCount, int resolution) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.bitCount = bitCount;
        this.resolution = this.verticalResolution = resolution;
    }

    public static ImageInfo fromSizeAndDpi(int width, int height, int dpi) {
        return new ImageInfo(0, 0, width, height, 24, dpi);
    }

    public static ImageInfo fromSizeAndResolution(int width, int height, double xDpi, double yDpi) {
        ImageInfo info = new ImageInfo(0, 0, width, height, 24, 0);
        info.resolution = (float) xDpi;
        info.verticalResolution = (float) yDpi;
        return info;
    }

    public static ImageInfo fromRectangleAndDpi(int width, int height, int left, int top, float xDpi, float yDpi) {
        ImageInfo info = new ImageInfo(left, top, width, height, 8, 0);
        info.resolution = xDpi;
        info.verticalResolution = yDpi;
        return info;
    }

    /**
     * The box from (left, top) to (right, bottom), holding width by height units at 96 dpi.
     */
    public static ImageInfo fromBounds(int left, int top, int right, int bottom, float width, float height) {
        return new ImageInfo(Math.min(left, right), Math.min(top, bottom), Math.round(Math.abs(width)), Math.round(Math.abs(height)), 24, 96);
    }

    public int getBitCount() {
        return bitCount;
    }

    public int getColorCount() {
        return bitCount <= 8 ? 1 << bitCount : 0;
    }

    /**
     * The size in points, two packed ints; without a resolution pixels count as points.
     */
    public long getSize() {
        int w = resolution > 0.0F ? Math.round(width * 72.0F / resolution) : width;
        int h = verticalResolution > 0.0F ? Math.round(height * 72.0F / verticalResolution) : height;
        return FloatMath.packInts(w, h);
    }
}
