package app.core;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A path made of figures. figures, elements, paths and segments name the same list. A figure
 * built here is a polygon of packed points (long[]); other figure types are kept as added.
 * transform accumulates into matrix, which applies to every figure. fillRule 0 is even-odd, 1
 * non-zero.
 */
public final class ClipPath {
    public ArrayList<Object> figures = new ArrayList<>();
    public ArrayList<Object> elements = figures;
    public ArrayList<Object> paths = figures;
    public ArrayList<Object> segments = figures;
    public int fillRule = 1;
    public Transform matrix;

    public static ClipPath fromPolygon(long[] points, boolean closed, boolean filled) {
        ClipPath path = new ClipPath();
        path.figures.add(closed ? close(points) : points.clone());
        path.fillRule = filled ? 1 : 0;
        return path;
    }

    public static long[] close(long[] points) {
        long[] closed = Arrays.copyOf(points, points.length + 1);
        closed[points.length] = points[0];
        return closed;
    }

    public static ClipPath fromRect(Rect2 rect) {
        return fromPolygon(new long[] { FloatMath.packPoint(rect.x, rect.y), FloatMath.packPoint(rect.x + rect.width, rect.y),
                FloatMath.packPoint(rect.x + rect.width, rect.y + rect.height), FloatMath.packPoint(rect.x, rect.y + rect.height) }, true, true);
    }

    public static ClipPath line(long start, long end) {
        return fromPolygon(new long[] { start, end }, false, false);
    }

    public int figureCount() {
        return figures.size();
    }

    public int getFigureCount() {
        return figureCount();
    }

    public void transform(Transform transform) {
        if (matrix == null)
            matrix = transform.copy();
        else
            matrix.multiply(transform);
    }

    /**
     * Replaces the accumulated matrix.
     */
    public void setTransform(Transform transform) {
        matrix = transform == null ? null : transform.copy();
    }

    public void applyTransform(Transform transform) {
        transform(transform);
    }

    public ClipPath copy() {
        ClipPath copy = new ClipPath();
        for (Object figure : figures)
            copy.figures.add(figure instanceof long[] ? ((long[]) figure).clone() : figure);
        copy.fillRule = fillRule;
        copy.matrix = matrix == null ? null : matrix.copy();
        return copy;
    }

    /**
     * Hands the curve figures to the visitor until it returns false.
     */
    public void accept(CurveVisitor visitor) {
        for (Object figure : figures)
            if (figure instanceof CurvePath && !visitor.visitPath((CurvePath) figure))
                return;
    }

    public ClipPath toClipPath() {
        return copy();
    }

    /**
     * Adds the polygon figures, with the matrix applied, to the collector's path.
     */
    public void emit(PathCollector collector) {
        for (Object figure : figures) {
            if (figure instanceof long[]) {
                long[] points = ((long[]) figure).clone();
                if (matrix != null)
                    matrix.transformPoints(points, points.length);
                collector.result.figures.add(points);
            }
        }
        collector.result.fillRule = fillRule;
    }
}
