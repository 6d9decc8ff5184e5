/*
 * Float helpers: a near-zero test with a 1e-6 threshold, a comparison within a tolerance, rounding
 * to int, and MathUtil's int conversion.
 */
package app.core;

public final class PaddingUtil {
    public static boolean isZero(float value) {
        return Math.abs(value) < 1.0E-6F;
    }

    public static boolean approxEquals(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static int round(double value) {
        // Math.round returns a long, and the cast keeps only its low 32 bits for values outside
        // the int range.
        return (int) Math.round(value);
    }

    public static int toIntSafe(float value) {
        return MathUtil.toIntSafe(value);
    }
}
