package app.core;

/**
 * Whether fonts outside the well-known families get the non-standard font filter.
 */
public final class FontFilterSettings {
    public static volatile boolean enabled;
    public static volatile boolean suppressed;

    private FontFilterSettings() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }
}
