package app.core;

public final class PointMath {
    private PointMath() {
    }

    /**
     * The point at x whose y is top plus height divided by divisor.
     */
    public static long encodePoint(float height, float divisor, float top, float x) {
        return FloatMath.pack(x, top + height / divisor);
    }

    public static long midpoint(long point, float y, float divisor, float x) {
        return FloatMath.pack(x, (FloatMath.getY(point) + y) / divisor);
    }

    /**
     * Packs dx with the distance from the point's y to y.
     */
    public static long offsetFrom(long point, float y, float dx) {
        return FloatMath.pack(dx, y - FloatMath.getY(point));
    }
}
