package app.core;

/**
 * Either one quadratic segment of a knot list, held as the coefficients of
 * squared * t^2 + linear * t + constant, or a four-point figure p0..p3 (start, control1,
 * control2, end). Points are packed as floats: x in the low 32 bits, y in the high ones.
 */
public final class CurveSegment {
    public long squared;
    public long linear;
    public long constant;
    public long p0, p1, p2, p3;
    public long start, control1, control2, end;
    public long anchor;
    public float offset;

    /**
     * For start P0, control P1 and end P2: squared = P0 - 2 P1 + P2, linear = 2 (P1 - P0),
     * constant = P0.
     */
    public CurveSegment(KnotList list, int index) {
        long a = list.startPoint(index);
        long b = list.controlPoint(index, 1);
        long c = list.endPoint(index);
        squared = FloatMath.pack(x(a) - 2 * x(b) + x(c), FloatMath.getY(a) - 2 * FloatMath.getY(b) + FloatMath.getY(c));
        linear = FloatMath.pack(2 * (x(b) - x(a)), 2 * (FloatMath.getY(b) - FloatMath.getY(a)));
        constant = a;
    }

    /**
     * The anchor is the first point.
     */
    public CurveSegment(long p0, long p1, long p2, long p3) {
        this.p0 = start = anchor = p0;
        this.p1 = control1 = p1;
        this.p2 = control2 = p2;
        this.p3 = end = p3;
    }

    private static float x(long point) {
        return Float.intBitsToFloat((int) point);
    }

    public long evaluate(float t) {
        return FloatMath.pack(x(squared) * t * t + x(linear) * t + x(constant),
                FloatMath.getY(squared) * t * t + FloatMath.getY(linear) * t + FloatMath.getY(constant));
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public long[] getPoints() {
        return new long[] { p0, p1, p2, p3 };
    }

    public long[] toPoints() {
        return getPoints();
    }

    public Rect2 getBounds() {
        float left = Math.min(Math.min(x(p0), x(p1)), Math.min(x(p2), x(p3)));
        float top = Math.min(Math.min(FloatMath.getY(p0), FloatMath.getY(p1)), Math.min(FloatMath.getY(p2), FloatMath.getY(p3)));
        float right = Math.max(Math.max(x(p0), x(p1)), Math.max(x(p2), x(p3)));
        float bottom = Math.max(Math.max(FloatMath.getY(p0), FloatMath.getY(p1)), Math.max(FloatMath.getY(p2), FloatMath.getY(p3)));
        return Rect2.fromCorners(left, top, right, bottom);
    }
}
