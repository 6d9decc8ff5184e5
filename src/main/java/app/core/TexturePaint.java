package app.core;

/**
 * An image tiled over the painted area (kind 4).
 */
public final class TexturePaint extends ImagePaint {
    public TexturePaint(byte[] data) {
        super(data, 1);
        this.kind = 4;
    }
}
