package app.core;

import java.text.DecimalFormat;

public final class NumberFormatter {
    public static int hash(double value) {
        return Double.hashCode(value);
    }

    public static int hashOf(long value) {
        return Long.hashCode(value);
    }

    /**
     * A pattern is a DecimalFormat pattern; without one the number prints as usual.
     */
    public static String format(Object number, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return number.toString();
        }
        return new DecimalFormat(pattern).format(number);
    }
}
