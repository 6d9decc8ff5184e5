/*
 * Byte-array helpers over java.util.Arrays: null-aware equality and hashing, a clone that passes
 * null through, and concatenation.
 */
package app.core;

import java.util.Arrays;

public final class Arrays2 {
    public static boolean areEqual(byte[] first, byte[] second) {
        return Arrays.equals(first, second);
    }

    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] concatenate(byte[] first, byte[] second) {
        // copyOf keeps first's bytes and pads with zeros, which the copy of second then
        // overwrites: 3 and 2 bytes give 5.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
