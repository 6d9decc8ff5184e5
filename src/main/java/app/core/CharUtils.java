/*
 * Static wrappers over Character, Integer, Math and Base64, plus font helpers that copy a table
 * from an unsigned 16-bit offset and scale an advance width to pixels.
 */
package app.core;

import java.util.Arrays;
import java.util.Base64;

public final class CharUtils {
    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch);
    }

    public static char toLowerCase(char ch) {
        return Character.toLowerCase(ch);
    }

    public static char toUpperCase(char ch) {
        return Character.toUpperCase(ch);
    }

    public static int parseInt(String text) {
        // Surrounding whitespace is trimmed first; other non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    public static int roundToInt(float value) {
        // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    public static int toFixed(float value) {
        // Rounds exactly as roundToInt does.
        return Math.round(value);
    }

    public static short toShort(int value) {
        // Keeps only the low 16 bits, e.g. 70000 becomes 4464.
        return (short) value;
    }

    public static String toBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] fromBase64(String text) {
        // The basic decoder rejects line breaks and any other character outside the alphabet.
        return Base64.getDecoder().decode(text);
    }

    public static byte[] decodeBase64(String text) {
        // The MIME decoder skips characters outside the alphabet, so wrapped text decodes.
        return Base64.getMimeDecoder().decode(text);
    }

    public static byte[] decodeBytes(String text) {
        return decodeBase64(text);
    }

    public static byte[] copyTable(byte[] table, short offset) {
        // The mask reads the offset as unsigned, so (short) -1 means 65535; an offset past the end
        // throws.
        return Arrays.copyOfRange(table, offset & 0xFFFF, table.length);
    }

    public static int estimateWidth(GlyphRow row, int advanceWidth, short unitsPerEm) {
        // pixelSize and unitsPerEm are read as unsigned; pixelSize 12, advance 1000 and 2048 units
        // give 12 * 1000 / 2048 = 5.86, which rounds to 6.
        return Math.round((row.pixelSize & 255) * (float) advanceWidth / (unitsPerEm & 0xFFFF));
    }

    public static Transform translation(float x, float y) {
        // An identity matrix with only the translation terms set.
        return new Transform(1, 0, 0, 1, x, y);
    }
}
