/*
 * Holds an SVG image's encoded bytes and the pixel size read from the image header at
 * construction. data and encoded refer to the same array, and the writer comes from the owning
 * exporter.
 */
package app.core;

import android.graphics.BitmapFactory;

/**
 * An image of an SVG document with its pixel size.
 */
public final class ImageEntry {
    public String id;
    public byte[] data;
    public byte[] encoded;
    public SvgExporterBase owner;
    public Size size = new Size();

    public ImageEntry(String id, byte[] encoded, SvgExporterBase owner) {
        this.id = id;
        this.data = encoded;
        this.encoded = encoded;
        this.owner = owner;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeByteArray fills only outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(encoded, 0, encoded.length, options);
        // When decoding fails, the out sizes are -1; they are clamped to 0 here.
        size.width = Math.max(options.outWidth, 0);
        size.height = Math.max(options.outHeight, 0);
    }

    public XmlWriter getWriter() {
        return owner.writer;
    }

    public static final class Size {
        public int width;
        public int height;
    }
}
