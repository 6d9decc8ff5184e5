/*
 * Gives a locale's number format as a DecimalFormat and the grouping separator of the default
 * format locale.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormats {
    public static DecimalFormat formatFor(Locale locale) {
        return (DecimalFormat) NumberFormat.getNumberInstance(locale);
    }

    public static char groupingSeparator() {
        // DecimalFormatSymbols.getInstance() uses the default locale for formatting, not a locale
        // passed in.
        return DecimalFormatSymbols.getInstance().getGroupingSeparator();
    }
}
