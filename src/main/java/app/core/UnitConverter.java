/*
 * Static helpers: packed point coordinates forwarded to FloatMath, surrogate checks forwarded to
 * Character, argument checks that throw with the parameter name, an unsigned widening, a string
 * hash and a keyed lookup in Storage.
 */
package app.core;

import java.util.List;

public final class UnitConverter {
    public static long pack(float x, float y) {
        return FloatMath.pack(x, y);
    }

    public static long packPoint(float x, float y) {
        return FloatMath.pack(x, y);
    }

    public static float getY(long packed) {
        return FloatMath.getY(packed);
    }

    public static float unpackY(long packed) {
        return FloatMath.getY(packed);
    }

    public static float yOf(long packed) {
        return FloatMath.getY(packed);
    }

    public static boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c);
    }

    public static boolean isLowSurrogate(char c) {
        return Character.isLowSurrogate(c);
    }

    public static int toCodePoint(char high, char low) {
        return Character.toCodePoint(high, low);
    }

    /**
     * The unsigned value of a 32-bit checksum.
     */
    public static long convert(int value) {
        // Masking after the widening to long drops the sign extension, so -1 becomes 4294967295.
        return value & 0xFFFFFFFFL;
    }

    /**
     * Hash of text mixed with a seed, as an index key.
     */
    public static int mixIndex(CharSequence text, int seed) {
        // A polynomial hash that starts from seed and wraps on int overflow; seed 0 and "ab" give
        // 97, then 97*31+98 = 3105.
        int hash = seed;
        for (int i = 0; i < text.length(); i++)
            hash = 31 * hash + text.charAt(i);
        return hash;
    }

    public static void checkArgument(int value, String name) {
        requireNonNegative(value, name);
    }

    public static void requireNonNegative(int value, String name) {
        if (value < 0)
            throw new IllegalArgumentException("Non-negative number required.\r\nParameter name: " + name);
    }

    public static void requireInRange(int value, int min, int max, String name) {
        // Both bounds are inclusive, so min and max themselves pass.
        if (value < min || value > max)
            throw new IndexOutOfBoundsException("Index was out of range.\r\nParameter name: " + name);
    }

    public static <T> T findValue(NamedMap<T> map, String key) {
        return map.get(key);
    }

    /**
     * The value stored under name, or null.
     */
    public static Object findEntry(Storage storage, String name) {
        List<Object> keys = storage.getKeys();
        // indexOf compares with equals, so the first matching key wins, and its position in
        // getKeys is used as the index for getObject.
        int index = keys.indexOf(name);
        return index < 0 ? null : storage.getObject(index);
    }
}
