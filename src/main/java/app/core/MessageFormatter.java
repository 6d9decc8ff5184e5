/*
 * Joins a prefix, a number written in decimal and a suffix into one string.
 */
package app.core;

public final class MessageFormatter {
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
