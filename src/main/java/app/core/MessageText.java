/*
 * Appends an integer written in decimal to a prefix string.
 */
package app.core;

public final class MessageText {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
