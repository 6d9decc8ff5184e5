/*
 * Returns the prefix followed by the decimal text of value; for example, ("id", 7) gives "id7".
 */
package app.core;

public final class Strings {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
