package app.core;

/**
 * Paints with an image (kind 2); mode 0 stretches it over the painted area.
 */
public class ImagePaint extends PathCurve {
    public byte[] data;
    public int mode;
    public float opacity = 1.0F;
    public Transform transform;

    public ImagePaint(byte[] data, int mode) {
        this.kind = 2;
        this.data = data;
        this.mode = mode;
    }

    public ImageSource getImage() {
        return new ImageSource(this);
    }
}
