/*
 * Growable byte array with a linear search and an insert that shifts the tail to make room.
 */
package app.core;

import java.util.Arrays;

/**
 * A growable byte array; length is the number of bytes in use.
 */
public final class ByteList {
    public byte[] data = new byte[16];
    public int length;

    public int indexOf(byte value, int start) {
        // Scans only up to length, not to the array's capacity, so stale bytes past the end are
        // never matched.
        for (int i = start; i < length; i++)
            if (data[i] == value)
                return i;
        return -1;
    }

    public void insert(int index, byte[] bytes) {
        if (length + bytes.length > data.length)
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + bytes.length));
        // The tail is moved before the new bytes are copied in, or it would overwrite them; index
        // must lie in 0..length.
        System.arraycopy(data, index, data, index + bytes.length, length - index);
        System.arraycopy(bytes, 0, data, index, bytes.length);
        length += bytes.length;
    }
}
