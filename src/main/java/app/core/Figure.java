/*
 * addArc turns an arc into cubic curves and appends each one; getLastPoint reads the end of the
 * final segment; measure gathers every point of every segment, control points included, and
 * computes their bounds.
 */
package app.core;

import java.util.ArrayList;

/**
 * One subpath of parsed path data: CurveCursor curves and CurvePath polylines in drawing order.
 */
public class Figure {
    public final ArrayList<Object> segments = new ArrayList<>();
    public boolean closed;

    public void addArc(ArcRange arc) {
        for (long[] curve : arc.toCurves().segments) {
            // Each curve array holds start, two control points and end, in the order measure reads
            // them back.
            segments.add(new CurveCursor(curve[0], curve[1], curve[2], curve[3]));
        }
    }

    public int getSegmentCount() {
        return segments.size();
    }

    /**
     * The end of the last segment, or 0 when there is none.
     */
    public long getLastPoint() {
        // 0 is also returned when the last segment is a polyline with no points.
        if (segments.isEmpty()) {
            return 0L;
        }
        Object last = segments.get(segments.size() - 1);
        if (last instanceof CurveCursor) {
            return ((CurveCursor) last).end;
        }
        // Any segment that is not a CurveCursor is cast to CurvePath; a segment of another type
        // would throw ClassCastException here.
        PointArray points = ((CurvePath) last).points;
        return points.size == 0 ? 0L : points.get(points.size - 1);
    }

    public void measure(FigureBounds result) {
        PointArray points = new PointArray();
        for (Object segment : segments) {
            if (segment instanceof CurveCursor) {
                CurveCursor curve = (CurveCursor) segment;
                points.add(curve.start);
                points.add(curve.control1);
                points.add(curve.control2);
                points.add(curve.end);
            } else {
                PointArray polyline = ((CurvePath) segment).points;
                for (int i = 0; i < polyline.size; i++) {
                    points.add(polyline.get(i));
                }
            }
        }
        // Bounds include control points, so they can extend past the drawn curve.
        result.bounds = PathUtils.boundsOf(points.toArray());
    }
}
