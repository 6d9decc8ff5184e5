/*
 * A single pass-through that hands the pattern and arguments to StringUtil.format.
 */
package app.core;

public final class CharsetJNI {
    public static String format(String pattern, Object[] args) {
        return StringUtil.format(pattern, args);
    }
}
