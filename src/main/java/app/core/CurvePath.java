/*
 * An open or closed polyline of points that can be transformed in place.
 */
package app.core;

public final class CurvePath {
    public final PointArray points;
    public boolean closed;

    public CurvePath() {
        this(new PointArray(), false);
    }

    public CurvePath(PointArray points, boolean closed) {
        this.points = points;
        this.closed = closed;
    }

    public void transform(Transform transform) {
        // Transforms the first points.size entries of points.elements in place.
        transform.transformPoints(points.elements, points.size);
    }
}
