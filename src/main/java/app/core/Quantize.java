/*
 * Reduces a float to its sign as -1, 0 or 1; NaN and negative zero both give 0.
 */
package app.core;

public final class Quantize {
    public static int sign(float value) {
        return (int) Math.signum(value);
    }
}
