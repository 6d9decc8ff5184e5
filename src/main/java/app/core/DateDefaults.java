/*
 * Holds one mutable static int that starts at 0.
 */
package app.core;

public final class DateDefaults {
    public static int mode;
}
