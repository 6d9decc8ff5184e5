package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * String helpers. Comparison codes follow the library convention: an even code ignores case
 * (6), an odd one compares ordinally (5).
 */
public final class StringUtil {
    public static final char[] TRIM_CHARS = { ' ', '\t', '\n', '\r', '\f', '\u000B', '\u00A0', '\u3000', '\uFEFF' };
    public static final char[] whitespaceChars = TRIM_CHARS;

    private static boolean ignoresCase(int comparison) {
        return comparison % 2 == 0;
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equals(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equals(String a, String b, int comparison) {
        if (a == null || b == null)
            return a == b;
        return ignoresCase(comparison) ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean equalsText(String a, String b) {
        return equals(a, b, 6);
    }

    public static int compareStrings(String a, String b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        return a.compareTo(b);
    }

    public static int indexOf(String text, String value, int comparison) {
        return indexOf(text, value, 0, comparison);
    }

    public static int indexOf(String text, String value, int start, int comparison) {
        if (ignoresCase(comparison)) {
            text = text.toLowerCase();
            value = value.toLowerCase();
        }
        return text.indexOf(value, start);
    }

    public static boolean contains(String text, String value, int comparison) {
        return indexOf(text, value, comparison) >= 0;
    }

    public static boolean containsText(String text, String value, int comparison) {
        return text != null && value != null && contains(text, value, comparison);
    }

    public static boolean startsWith(String text, String prefix, int comparison) {
        return text.length() >= prefix.length() && equals(text.substring(0, prefix.length()), prefix, comparison);
    }

    public static boolean matchesName(String name, String expected, int comparison) {
        return name != null && equals(name, expected, comparison);
    }

    public static boolean matches(String name, String other) {
        return name != null && other != null && normalizeName(name).equals(normalizeName(other));
    }

    private static String normalizeName(String name) {
        return name.replace(" ", "").toLowerCase();
    }

    public static boolean matchesPattern(String text, String pattern) {
        return Pattern.compile(pattern).matcher(text).matches();
    }

    public static int indexOfAny(String text, char[] chars, int start, int count) {
        for (int i = start; i < start + count; i++)
            if (indexOfChar(chars, text.charAt(i)))
                return i;
        return -1;
    }

    private static boolean indexOfChar(char[] chars, char c) {
        for (char item : chars)
            if (item == c)
                return true;
        return false;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || trim(text).length() == 0;
    }

    public static String join(String separator, String[] parts) {
        return String.join(separator, parts);
    }

    public static String[] split(String text, char separator) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = text.indexOf(separator); i >= 0; i = text.indexOf(separator, start)) {
            parts.add(text.substring(start, i));
            start = i + 1;
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String cutAt(String text, char separator) {
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    public static String toLower(String text) {
        return text.toLowerCase();
    }

    public static String toLowerAscii(String text) {
        return NameValidator.toLowerAscii(text);
    }

    public static String strip(String text) {
        return trim(text);
    }

    public static String strip(String text, char[] chars) {
        return trim(text, chars);
    }

    public static String trim(String text) {
        return trim(text, TRIM_CHARS);
    }

    public static String trim(String text, char[] chars) {
        return trimEnd(trimStart(text, chars), chars);
    }

    public static String trimStart(String text, char... chars) {
        int start = 0;
        while (start < text.length() && indexOfChar(chars, text.charAt(start)))
            start++;
        return text.substring(start);
    }

    public static String trimLeading(String text, char c) {
        return trimStart(text, c);
    }

    public static String trimEnd(String text, char... chars) {
        int end = text.length();
        while (end > 0 && indexOfChar(chars, text.charAt(end - 1)))
            end--;
        return text.substring(0, end);
    }

    public static String format(String pattern, Object... args) {
        return MiscMath.appendFormat(new StringBuilder(), pattern, args).toString();
    }
}
