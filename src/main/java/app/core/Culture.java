/*
 * Wraps a java.util.Locale. INVARIANT uses Locale.ROOT.
 */
package app.core;

import java.util.Locale;

public final class Culture {
    public static final Culture INVARIANT = new Culture(Locale.ROOT);

    private final Locale locale;

    public Culture(Locale locale) {
        this.locale = locale;
    }

    /**
     * Reads the JVM default locale when called, so a later change to the default shows up in the
     * next call.
     */
    public static Culture current() {
        return new Culture(Locale.getDefault());
    }

    public Locale locale() {
        return locale;
    }
}
