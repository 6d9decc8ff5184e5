/*
 * Wraps a decoded image's bitmap in an Android Canvas for drawing. dispose detaches the bitmap
 * from the canvas.
 */
package app.core;

import android.graphics.Canvas;

/**
 * A canvas drawing into a bitmap.
 */
public final class GuideList {
    public static final DrawingMode DEFAULT_MODE = new DrawingMode();

    public final JpegDecoder image;
    public final Canvas canvas;

    public GuideList(JpegDecoder image) {
        this.image = image;
        this.canvas = new Canvas(image.bitmap);
    }

    public void dispose() {
        canvas.setBitmap(null);
    }
}
