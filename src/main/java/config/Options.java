package config;

/**
 * Layout options; verbose selects detailed tracing of layout steps.
 */
public final class Options {
    public boolean verbose;

    public static String describe(Object owner) {
        return owner.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }
}
