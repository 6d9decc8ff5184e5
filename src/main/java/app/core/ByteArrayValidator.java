/*
 * Two static helpers: a check that a byte array is non-null and non-empty, and a binary search
 * limited to an int array's first size entries.
 */
package app.core;

import java.util.Arrays;

public final class ByteArrayValidator {
    public static boolean isValid(byte[] data) {
        return data != null && data.length > 0;
    }

    /**
     * The first size values must be sorted; a missing value gives a negative result, -(insertion
     * point) - 1.
     */
    public static int binarySearch(int[] values, int size, int value) {
        return Arrays.binarySearch(values, 0, size, value);
    }
}
