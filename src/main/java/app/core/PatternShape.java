package app.core;

/**
 * An image paint with its own transform, turned by angle degrees.
 */
public final class PatternShape extends ImagePaint {
    public float angle;

    public PatternShape(byte[] data, int mode) {
        super(data, mode);
        this.transform = new Transform();
    }

    public Transform getTransform() {
        return transform;
    }
}
