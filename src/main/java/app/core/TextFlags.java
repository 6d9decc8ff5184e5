/*
 * Holds the DEFAULT text flag value, which is 0.
 */
package app.core;

public final class TextFlags {
    public static final int DEFAULT = 0;
}
