package app.core;

public final class MathExt {
    /**
     * Rounds halves to the even neighbour.
     */
    public static double round(double value) {
        return Math.rint(value);
    }

    public static float sign(float value) {
        return Math.signum(value);
    }
}
