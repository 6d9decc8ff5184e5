package app.core;

import java.util.Arrays;

/**
 * Byte values under int keys, which must be given in ascending order.
 */
public final class IntByteMap {
    public final int[] keys;
    public final byte[] values;

    public IntByteMap(int[] keys, byte[] values) {
        this.keys = keys;
        this.values = values;
    }

    /**
     * The index of key, or a negative number when it is absent.
     */
    public int indexOfKey(int key) {
        return Arrays.binarySearch(keys, key);
    }
}
