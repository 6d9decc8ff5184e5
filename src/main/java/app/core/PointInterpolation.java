/*
 * midPoint keeps x as given and sets y to the point's y plus y, divided by divisor. With divisor
 * 2, the y values 4 and 10 give 7.
 */
package app.core;

public final class PointInterpolation {
    private PointInterpolation() {
    }

    public static long midPoint(long point, float y, float divisor, float x) {
        return FloatMath.pack(x, (FloatMath.getY(point) + y) / divisor);
    }
}
