package app.core;

public final class SpanMath {
    /**
     * The distance from start to the x whose float bits are given, divided by divisor.
     */
    public static float halfDistance(int endBits, float start, float divisor) {
        return (Float.intBitsToFloat(endBits) - start) / divisor;
    }
}
