/*
 * Three rounding helpers that differ in how they treat ties and sign.
 */
package app.core;

public final class Rounding {
    public static double round(double value) {
        // rint rounds ties to even: 2.5 gives 2.0 and 3.5 gives 4.0.
        return Math.rint(value);
    }

    public static int roundToInt(float value) {
        // Rounds half up: 2.5F gives 3, -2.5F gives -2.
        return Math.round(value);
    }

    public static double truncate(double value) {
        return value < 0.0 ? Math.ceil(value) : Math.floor(value);
    }
}
