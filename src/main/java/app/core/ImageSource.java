/*
 * Streams a paint's image data from memory and reports its MIME type from the bytes. close rewinds
 * to the mark instead of releasing anything, so the same stream can be read again.
 */
package app.core;

import java.io.ByteArrayInputStream;

/**
 * Reads the image data of a paint.
 */
public final class ImageSource extends ByteArrayInputStream {
    public final byte[] data;

    public ImageSource(ImagePaint paint) {
        super(paint.data);
        this.data = paint.data;
    }

    public String getMimeType() {
        return ByteOrderUtil.mimeTypeOf(data);
    }

    @Override
    public void close() {
        reset();
    }
}
