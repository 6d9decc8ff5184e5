package app.core;

/**
 * A paint with its own transform, made of degree control colours.
 */
public abstract class PathSegment extends svg.GradientBase implements Cloneable {
    public int degree;
    public Transform transform;

    public PathSegment(int degree) {
        this.degree = degree;
    }

    public Transform getMatrix() {
        return transform;
    }

    /**
     * A shallow copy with its own transform.
     */
    public PathCurve copy() {
        try {
            PathSegment copy = (PathSegment) clone();
            copy.transform = transform == null ? null : transform.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Subclasses map their colours; the base has none.
     */
    public void transform(TransformBase colorTransform) {
    }
}
