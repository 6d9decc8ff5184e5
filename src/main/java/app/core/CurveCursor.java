/*
 * Holds one cubic Bezier segment as four packed float points. The x value is read from the low 32
 * bits as float bits, and y through FloatMath.getY. The quadratic constructors place each cubic
 * control point two thirds of the way from an end point toward the single control point.
 */
package app.core;

/**
 * One cubic Bezier segment. Quadratic segments are raised to cubic form.
 */
public final class CurveCursor {
    public long start;
    public long control1;
    public long control2;
    public long end;

    public CurveCursor(long start, long control1, long control2, long end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    public CurveCursor(long start, long control, long end) {
        // Standard degree elevation. For start x 0, control x 3 and end x 6, control1 x = 2 and
        // control2 x = 6 + (3 - 6) * 2/3 = 4.
        this(start, twoThirds(start, control), twoThirds(end, control), end);
    }

    public CurveCursor(KnotList list, int index) {
        long[] points = list.segments.get(index);
        start = points[0];
        end = points[points.length - 1];
        // Four points are taken as cubic; any other length uses index 1 as the quadratic control
        // point, and the last point as the end.
        if (points.length == 4) {
            control1 = points[1];
            control2 = points[2];
        } else {
            control1 = twoThirds(start, points[1]);
            control2 = twoThirds(end, points[1]);
        }
    }

    /**
     * Returns from + (to - from) * 2/3 for x and y separately, repacked with FloatMath.pack.
     */
    public static long twoThirds(long from, long to) {
        float x = Float.intBitsToFloat((int) from);
        float y = FloatMath.getY(from);
        return FloatMath.pack(x + (Float.intBitsToFloat((int) to) - x) * 2.0F / 3.0F, y + (FloatMath.getY(to) - y) * 2.0F / 3.0F);
    }
}
