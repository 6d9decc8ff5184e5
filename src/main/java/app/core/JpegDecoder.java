/*
 * Wraps an Android Bitmap together with a horizontal and vertical resolution that default to 96
 * dpi. A bitmap is decoded from a byte array, decoded from a ByteStream through ByteStreamAdapter,
 * or created blank in ARGB_8888. A failed decode throws rather than leaving bitmap null. drawTo
 * scales a rectangle of this bitmap into a clipped rectangle of another instance, save and
 * decodeTo compress it into a ByteStream, and dispose or close recycles it and sets bitmap to
 * null.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import java.io.ByteArrayOutputStream;

/**
 * A bitmap decoded from image data or created blank, with its resolution.
 */
public final class JpegDecoder {
    public Bitmap bitmap;
    public float xDpi = 96.0F;
    public float yDpi = 96.0F;

    /**
     * Throws the checked ImageException when BitmapFactory returns null for data it cannot decode.
     */
    public JpegDecoder(byte[] data) throws ImageException {
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new ImageException("Image data could not be decoded.");
        }
    }

    /**
     * padding and options go straight to BitmapFactory.decodeStream; unlike the byte-array
     * constructor, a failure here is an unchecked IllegalStateException.
     */
    public JpegDecoder(ByteStream stream, Rect padding, BitmapFactory.Options options) {
        bitmap = BitmapFactory.decodeStream(new ByteStreamAdapter(stream), padding, options);
        if (bitmap == null) {
            throw new IllegalStateException("Image data could not be decoded.");
        }
    }

    public JpegDecoder(int width, int height, float xDpi, float yDpi) {
        // Each side is raised to at least 1 because Bitmap.createBitmap rejects zero or negative
        // sizes; for example 0 x 40 becomes 1 x 40.
        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        this.xDpi = xDpi;
        this.yDpi = yDpi;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * Draws the source part of this bitmap stretched over the target part of another, mirrored
     * horizontally or vertically when asked.
     */
    public void drawTo(Rect2 source, JpegDecoder target, Rect2 destination, boolean flipX, boolean flipY) {
        Matrix matrix = new Matrix();
        // FILL maps the source onto the destination without keeping the aspect ratio; for example
        // a 10 x 10 source drawn into a 20 x 5 destination scales x by 2 and y by 0.5.
        matrix.setRectToRect(new RectF(source.x, source.y, source.x + source.width, source.y + source.height),
                new RectF(destination.x, destination.y, destination.x + destination.width, destination.y + destination.height), Matrix.ScaleToFit.FILL);
        // The mirror is applied after the mapping and pivots on the destination centre, so the
        // flipped image still covers the same destination rectangle.
        matrix.postScale(flipX ? -1.0F : 1.0F, flipY ? -1.0F : 1.0F, destination.x + destination.width / 2.0F, destination.y + destination.height / 2.0F);
        Canvas canvas = new Canvas(target.bitmap);
        // Drawing is limited to the destination rectangle of the target bitmap.
        canvas.clipRect(destination.x, destination.y, destination.x + destination.width, destination.y + destination.height);
        // FILTER_BITMAP_FLAG filters scaled pixels instead of sampling the nearest one.
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Formats up to 7 are written as PNG; higher values are JPEG quality.
     */
    public void save(ByteStream output, int format) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // For example format 3 gives PNG with quality 100 passed, which PNG ignores, and format 85
        // gives JPEG at quality 85.
        bitmap.compress(format <= 7 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, format <= 7 ? 100 : format, bytes);
        output.write(bytes.toByteArray(), 0, bytes.size());
    }

    public void decodeTo(ByteStream output, int format) {
        save(output, format);
    }

    public void dispose() {
        // The null check lets dispose or close be called more than once.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void close() {
        dispose();
    }
}
