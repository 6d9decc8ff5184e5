/*
 * Holds one mutable formatId in a static field shared by the whole process; the class has no
 * instances.
 */
package app.core;

public final class GlobalSettings {
    public static int formatId;
}
