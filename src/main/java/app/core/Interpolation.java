package app.core;

public final class Interpolation {
    private Interpolation() {
    }

    /**
     * Subtracts dx times the point's y from value.
     */
    public static float interpolate(long point, float dx, float value) {
        return value - dx * FloatMath.getY(point);
    }

    public static float midX(int xBits, float otherX, float divisor) {
        return (Float.intBitsToFloat(xBits) + otherX) / divisor;
    }
}
