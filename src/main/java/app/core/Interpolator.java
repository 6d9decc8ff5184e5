package app.core;

public final class Interpolator {
    private Interpolator() {
    }

    /**
     * The point at x whose y lies between the point's y and y, divided by divisor: 2 gives the
     * midpoint.
     */
    public static long interpolate(long point, float y, int divisor, float x) {
        return FloatMath.pack(x, (FloatMath.getY(point) + y) / divisor);
    }
}
