/*
 * Tests whether a long is odd by passing it on to MathUtil.isOdd.
 */
package app.core;

public final class NumberUtil {
    public static boolean isOdd(long value) {
        return MathUtil.isOdd(value);
    }
}
