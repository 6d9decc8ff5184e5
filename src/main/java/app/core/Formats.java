/*
 * Static shorthands that pass a pattern with one or two arguments straight to StringUtil.format.
 */
package app.core;

public final class Formats {
    private Formats() {
    }

    public static String format(String pattern, Object arg) {
        return StringUtil.format(pattern, arg);
    }

    public static String format(String pattern, Object arg0, Object arg1) {
        return StringUtil.format(pattern, arg0, arg1);
    }
}
