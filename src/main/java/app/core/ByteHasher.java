/*
 * Computes a 32-bit table-driven checksum of a byte array and returns it formatted as text.
 */
package app.core;

public final class ByteHasher
{
    public static int[] table = {};

    /**
     * Table-driven checksum over the given bytes, returned as text.
     */
    public static String hash(final byte[] array) {
        int clock = 0;
        for (int i = 0; i < array.length; ++i) {
            // The index is the top byte of clock XORed with the input byte, masked to 0..255, so
            // table needs 256 entries. Empty input leaves clock at 0.
            clock = (int)(ByteHasher.table[(clock >>> 24 ^ (array[i] & 0xFF)) & 0xFF] & 0xFFFFFFFFL ^ (clock << 8 & 0xFFFFFFFFL));
        }
        return Clock.format(UnitConverter.convert(clock));
    }
}
