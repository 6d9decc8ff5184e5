/*
 * Appends the result of StringUtil.format for the given pattern and arguments to the builder.
 */
package app.core;

public final class TextAppender {
    private TextAppender() {
    }

    public static void appendFormat(StringBuilder builder, String pattern, Object[] args) {
        builder.append(StringUtil.format(pattern, args));
    }
}
