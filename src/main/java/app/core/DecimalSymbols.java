/*
 * Formats and parses numbers the same way in every locale. The decimal formatters build a
 * BigDecimal from the shortest decimal string of the value, then drop trailing zeros and print it
 * without an exponent. The separator and currency getters are the exception: they read the default
 * locale's DecimalFormatSymbols. Each parse method trims surrounding whitespace before parsing.
 */
package app.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;

public final class DecimalSymbols {
    public static final ThreadLocal<SymbolSet> perThread = new ThreadLocal<>();

    public static String format(int value) {
        return Integer.toString(value);
    }

    public static String format(float value, int decimals) {
        return formatNumber(value, decimals);
    }

    /**
     * Rounds half up at the given number of decimals and then strips trailing zeros, so 2.345 with
     * 2 decimals gives 2.35, and 1.5 with 2 decimals gives 1.5. Building from Double.toString
     * matters here: new BigDecimal(2.345) would hold 2.34499… and round down to 2.34. NaN and the
     * infinities throw NumberFormatException.
     */
    public static String formatNumber(double value, int decimals) {
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(double value) {
        return formatDouble(value);
    }

    public static String formatDouble(double value) {
        // toPlainString keeps large values out of exponent form, so 1e20 prints as
        // 100000000000000000000 and not as 1E+20.
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String formatFloat(float value) {
        // Float.toString keeps float precision, so 0.1f prints as 0.1 instead of the
        // 0.10000000149011612 that widening to double would give.
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String formatPercent(float fraction) {
        // The fraction is not scaled, so 0.25 prints as 0.25 and not as 25.
        return formatFloat(fraction);
    }

    public static String flagText(boolean flag) {
        return Boolean.toString(flag);
    }

    public static String formatDate(DateValue date) {
        // Converts to universal time first, because the pattern appends a literal Z.
        return date.toUniversal().format("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public static String getCurrencySymbol() {
        return DecimalFormatSymbols.getInstance().getCurrencySymbol();
    }

    public static char getDecimalSeparator() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }

    public static char groupSeparator() {
        return DecimalFormatSymbols.getInstance().getGroupingSeparator();
    }

    public static double parseDouble(String text) {
        // Null text throws NullPointerException at trim, and malformed text throws
        // NumberFormatException.
        return Double.parseDouble(text.trim());
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /**
     * Behaves exactly like parseInt, so text such as 1.5 throws.
     */
    public static int parseNumber(String text) {
        return Integer.parseInt(text.trim());
    }
}
