/*
 * Static character and string tests. Several forward to NameValidator, and the rest use Character
 * and String directly.
 */
package app.core;

public final class TextUtils2 {
    public static boolean hasText(String text) {
        return NameValidator.hasText(text);
    }

    public static boolean isEmpty(String text) {
        // Only null and zero length count as empty, so a string of spaces is not empty here.
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean containsIgnoreCase(String text, String value) {
        return NameValidator.containsIgnoreCase(text, value);
    }

    public static boolean equalsIgnoreCase(String text, String other) {
        return NameValidator.equalsIgnoreCase(text, other);
    }

    public static boolean isDigit(char c) {
        return NameValidator.isDigit(c);
    }

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    /**
     * Character.isWhitespace is false for the no-break space U+00A0, which StringUtil.TRIM_CHARS
     * does treat as trimmable.
     */
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c);
    }

    /**
     * True for anything that is neither a letter, a digit nor whitespace; for example, '%', '_'
     * and U+0000 all qualify.
     */
    public static boolean isSpecialChar(char c) {
        return !Character.isLetterOrDigit(c) && !Character.isWhitespace(c);
    }

    public static boolean isUnit(String text) {
        return hasText(text) && !NameValidator.containsWhitespace(text);
    }

    /**
     * Maps a single char, so it cannot give the multi-char results that String.toLowerCase can.
     */
    public static char toLower(char c) {
        return Character.toLowerCase(c);
    }
}
