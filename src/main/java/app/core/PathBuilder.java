/*
 * Builds one figure from packed float points and replays it into an Android Path. The first point
 * given to lineTo becomes the start, and each later point becomes a one-point line segment; arcs
 * add three-point cubic segments, and an appended figure's start is joined by a line. transform
 * maps all stored points in place, and addTo picks lineTo or cubicTo by segment length, closing
 * the path when closed is set.
 */
package app.core;

import android.graphics.Path;
import java.util.ArrayList;

/**
 * One figure: a start point followed by segments of one point (a line) or three points (a cubic
 * Bezier curve).
 */
public class PathBuilder {
    public long start;
    public boolean started;
    public boolean closed;
    public final ArrayList<long[]> segments = new ArrayList<>();

    public static PathBuilder from(PointArray points) {
        PathBuilder figure = new PathBuilder();
        // The first polygon point becomes the start, so n points give n - 1 line segments.
        figure.addPolygon(points);
        figure.closed = true;
        return figure;
    }

    public void lineTo(long point) {
        if (started) {
            segments.add(new long[] { point });
        } else {
            start = point;
            started = true;
        }
    }

    public void addPolygon(PointArray points) {
        for (int i = 0; i < points.size; i++) {
            lineTo(points.get(i));
        }
    }

    public void addSegment(ArcRange arc) {
        lineTo(arc.startPoint());
        KnotList curves = arc.toCurves();
        for (long[] curve : curves.segments) {
            // Point 0 of each curve is not stored; the segment keeps points 1 to 3.
            segments.add(new long[] { curve[1], curve[2], curve[3] });
        }
    }

    public void append(PathBuilder figure) {
        lineTo(figure.start);
        for (long[] segment : figure.segments) {
            // Cloning keeps later transforms of this figure from changing the appended figure's
            // arrays.
            segments.add(segment.clone());
        }
    }

    /**
     * The end of the last segment, or the start point when last is false or there are no
     * segments.
     */
    public long getEndPoint(boolean last) {
        if (!last || segments.isEmpty()) {
            return start;
        }
        long[] segment = segments.get(segments.size() - 1);
        return segment[segment.length - 1];
    }

    public void transform(Transform transform) {
        start = transform.transformPoint(start);
        for (long[] segment : segments) {
            transform.transformPoints(segment, segment.length);
        }
    }

    public void addTo(Path path) {
        // x is the low 32 bits read as float bits; y comes from FloatMath.getY.
        path.moveTo(Float.intBitsToFloat((int) start), FloatMath.getY(start));
        for (long[] p : segments) {
            if (p.length == 1) {
                path.lineTo(Float.intBitsToFloat((int) p[0]), FloatMath.getY(p[0]));
            } else {
                path.cubicTo(Float.intBitsToFloat((int) p[0]), FloatMath.getY(p[0]), Float.intBitsToFloat((int) p[1]), FloatMath.getY(p[1]),
                        Float.intBitsToFloat((int) p[2]), FloatMath.getY(p[2]));
            }
        }
        if (closed) {
            path.close();
        }
    }
}
