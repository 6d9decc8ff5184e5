/*
 * Holds an elliptical arc as packed float pairs from FloatMath.pack, with x in the low 32 bits and
 * y read through getY. From these it derives the center, the point at any angle and a cubic Bezier
 * approximation of the arc. Points are the center plus cosine and sine scaled by the half-width
 * and half-height. toCurves cuts the sweep into equal steps of at most 90 degrees.
 */
package app.core;

/**
 * An elliptical arc: the ellipse fills the box at topLeft with the given size, and the arc runs
 * from startAngle through sweepAngle degrees, clockwise for positive sweeps in y-down space.
 */
public class ArcRange {
    public long topLeft;
    public long size;
    public long radius;
    public double startAngle;
    public double sweepAngle;

    public ArcRange() {
    }

    public ArcRange(Rect2 bounds, double startAngle, double sweepAngle) {
        this.topLeft = FloatMath.pack(bounds.x, bounds.y);
        this.size = FloatMath.pack(bounds.width, bounds.height);
        this.radius = FloatMath.pack(bounds.width / 2.0F, bounds.height / 2.0F);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public long getCenter() {
        // Center is topLeft plus half the size on each axis: a box at (10, 20) of size 40x60 gives
        // (30, 50).
        return FloatMath.pack(Float.intBitsToFloat((int) topLeft) + Float.intBitsToFloat((int) size) / 2.0F,
                FloatMath.getY(topLeft) + FloatMath.getY(size) / 2.0F);
    }

    public long pointAt(double degrees) {
        double radians = Math.toRadians(degrees);
        long center = getCenter();
        // Angles start at the positive x axis. For the box above, 0 degrees gives (50, 50) and 90
        // degrees gives (30, 80), the bottom midpoint in y-down space.
        return FloatMath.pack((float) (Float.intBitsToFloat((int) center) + Math.cos(radians) * Float.intBitsToFloat((int) size) / 2.0),
                (float) (FloatMath.getY(center) + Math.sin(radians) * FloatMath.getY(size) / 2.0));
    }

    public long startPoint() {
        return pointAt(startAngle);
    }

    public long getStartPoint() {
        return startPoint();
    }

    public long endPoint() {
        return pointAt(startAngle + sweepAngle);
    }

    public long getEndPoint() {
        return endPoint();
    }

    public long endpoint() {
        return endPoint();
    }

    /**
     * Cubic segments of at most 90 degrees each.
     */
    public KnotList toCurves() {
        KnotList curves = new KnotList();
        // One segment per started 90 degrees, with at least one: a 200 degree sweep gives 3
        // segments of about 66.7 degrees each, and a zero sweep still gives one segment of zero
        // length.
        int count = Math.max(1, (int) Math.ceil(Math.abs(sweepAngle) / 90.0));
        double step = Math.toRadians(sweepAngle / count);
        // Handle length per unit radius; a 90 degree step gives 4/3 * tan(22.5 degrees), about
        // 0.5523. A negative sweep makes k negative, which flips the handles to follow the
        // reversed direction.
        double k = 4.0 / 3.0 * Math.tan(step / 4.0);
        double rx = Float.intBitsToFloat((int) size) / 2.0;
        double ry = FloatMath.getY(size) / 2.0;
        long center = getCenter();
        double cx = Float.intBitsToFloat((int) center);
        double cy = FloatMath.getY(center);
        double a = Math.toRadians(startAngle);
        for (int i = 0; i < count; i++) {
            double b = a + step;
            // The first control point leaves the start point along its tangent toward increasing
            // angle, and the second reaches the end point from the opposite side of its tangent.
            curves.add(pointAt(Math.toDegrees(a)), FloatMath.pack((float) (cx + rx * (Math.cos(a) - k * Math.sin(a))), (float) (cy + ry * (Math.sin(a) + k * Math.cos(a)))),
                    FloatMath.pack((float) (cx + rx * (Math.cos(b) + k * Math.sin(b))), (float) (cy + ry * (Math.sin(b) - k * Math.cos(b)))),
                    pointAt(Math.toDegrees(b)));
            a = b;
        }
        return curves;
    }

    public KnotList toKnots() {
        return toCurves();
    }
}
