/*
 * Returns the Locale that a Culture supplies through its locale method.
 */
package app.core;

import java.util.Locale;

public final class FormatProviders {
    public static Locale forCulture(Culture culture) {
        return culture.locale();
    }
}
