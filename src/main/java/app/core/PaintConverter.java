package app.core;

public final class PaintConverter {
    /**
     * The texture as an image paint of the same data, opacity and transform.
     */
    public static ImagePaint toImagePaint(TexturePaint texture) {
        ImagePaint paint = new ImagePaint(texture.data, texture.mode);
        paint.opacity = texture.opacity;
        paint.transform = texture.transform;
        return paint;
    }
}
