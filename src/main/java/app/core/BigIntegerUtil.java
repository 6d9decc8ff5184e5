/*
 * Converts a BigInteger to a fixed-width unsigned big-endian byte array.
 */
package app.core;

import java.math.BigInteger;

public final class BigIntegerUtil {
    /**
     * The magnitude of a non-negative value, left-padded with zeros to length bytes.
     */
    public static byte[] toUnsignedBytes(int length, BigInteger value) {
        byte[] bytes = value.toByteArray();
        // toByteArray prepends a zero sign byte when the top bit is set, so 255 gives {0, 0xFF}.
        // Skipping it lets 255 fit in length 1.
        int start = bytes[0] == 0 && bytes.length > 1 ? 1 : 0;
        int count = bytes.length - start;
        if (count > length)
            throw new IllegalArgumentException("standard length exceeded for value");
        byte[] result = new byte[length];
        System.arraycopy(bytes, start, result, length - count, count);
        return result;
    }
}
