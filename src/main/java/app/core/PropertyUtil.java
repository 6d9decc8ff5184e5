package app.core;

public final class PropertyUtil {
    /**
     * Whether the system property is set to "true", in any case.
     */
    public static boolean isSet(String name) {
        return "true".equalsIgnoreCase(System.getProperty(name));
    }
}
