package app.core;

/**
 * The line through two packed points. Distances along it are measured towards +x when the line
 * is horizontal and towards +y otherwise.
 */
public final class Interval {
    public final long start;
    public final long end;
    public final float slope;
    public final boolean vertical;

    public Interval(long start, long end) {
        this.start = start;
        this.end = end;
        float dx = Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start);
        float dy = FloatMath.getY(end) - FloatMath.getY(start);
        this.vertical = dx == 0.0F;
        this.slope = vertical ? 0.0F : dy / dx;
    }

    public void pointAt(long from, float distance, long[] result) {
        float dx = Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start);
        float dy = FloatMath.getY(end) - FloatMath.getY(start);
        float length = (float) Math.hypot(dx, dy);
        if (length == 0.0F) {
            result[0] = from;
            return;
        }
        boolean horizontal = slope == 0.0F && !vertical;
        if (horizontal ? dx < 0.0F : dy < 0.0F) {
            length = -length;
        }
        result[0] = FloatMath.pack(Float.intBitsToFloat((int) from) + dx / length * distance,
                FloatMath.getY(from) + dy / length * distance);
    }

    public void interpolate(long from, float distance, long[] result) {
        pointAt(from, distance, result);
    }

    /**
     * Stores the crossing point of the two lines in result[0]. Parallel lines do not cross; with
     * withinSegments the point must also lie between the end points of both.
     */
    public static boolean intersect(Interval first, Interval second, long[] result, boolean withinSegments) {
        float x1 = Float.intBitsToFloat((int) first.start);
        float y1 = FloatMath.getY(first.start);
        float dx1 = Float.intBitsToFloat((int) first.end) - x1;
        float dy1 = FloatMath.getY(first.end) - y1;
        float x2 = Float.intBitsToFloat((int) second.start);
        float y2 = FloatMath.getY(second.start);
        float dx2 = Float.intBitsToFloat((int) second.end) - x2;
        float dy2 = FloatMath.getY(second.end) - y2;
        float denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0.0F) {
            return false;
        }
        float t = ((x2 - x1) * dy2 - (y2 - y1) * dx2) / denominator;
        float u = ((x2 - x1) * dy1 - (y2 - y1) * dx1) / denominator;
        if (withinSegments && (t < 0.0F || t > 1.0F || u < 0.0F || u > 1.0F)) {
            return false;
        }
        result[0] = FloatMath.pack(x1 + t * dx1, y1 + t * dy1);
        return true;
    }
}
