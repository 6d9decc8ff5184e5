package app.core;

/**
 * A horizontal gradient across bounds, with explicit stops or from startColor to endColor.
 */
public final class LinearGradient extends PathCurve {
    public Rect2 bounds;
    public Color2 startColor;
    public Color2 endColor;
    public GradientStop[] stops;
    public Transform transform;

    public int units;

    public LinearGradient() {
        this.kind = 3;
    }

    public LinearGradient(Rect2 bounds, Color2 startColor, Color2 endColor) {
        this();
        this.bounds = bounds;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public Transform getTransform() {
        return transform;
    }
}
