/*
 * Static helpers that map file extensions to numeric type ids, sniff an image MIME type from
 * leading magic bytes, hash byte arrays, and wrap byte-order swaps and float packing.
 */
package app.core;

import java.util.Arrays;
import java.util.HashMap;

public final class ByteOrderUtil {
    /**
     * File type ids by extension; 0 is unknown.
     */
    public static final HashMap<String, Integer> FILE_TYPES = new HashMap<>();

    static {
        // names and ids are parallel arrays, so position i pairs with position i; "tif" and "tiff"
        // share id 9.
        String[] names = { "xml", "png", "jpg", "jpeg", "gif", "bmp", "emf", "wmf", "tif", "tiff", "txt", "bin", "ico", "wdp" };
        int[] ids = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 33, 37, 43, 45 };
        for (int i = 0; i < names.length; i++)
            FILE_TYPES.put(names[i], ids[i]);
    }

    public static int typeOf(String extension) {
        // The key is lower-cased, so "PNG" and "png" find the same id; extensions absent from the
        // table give 0.
        Integer id = FILE_TYPES.get(StringUtil.trimStart(extension, '.').toLowerCase());
        return id == null ? 0 : id;
    }

    public static int getFormat(String extension) {
        return typeOf(extension);
    }

    public static int hashBytes(byte[] data) {
        // Arrays.hashCode gives 0 for a null array, so null and content that hashes to 0 cannot be
        // told apart.
        return Arrays.hashCode(data);
    }

    public static String hashOf(byte[] data) {
        // Plain hex of the hash with no leading zeros or padding; a hash of 0 gives "0".
        return Integer.toHexString(hashBytes(data));
    }

    public static String mimeTypeOf(byte[] data) {
        // Each test checks the length before reading bytes, so short arrays fall through to the
        // generic type; the tests run in order and the first match wins.
        if (data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
            return "image/png";
        if (data.length > 1 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8)
            return "image/jpeg";
        if (data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F')
            return "image/gif";
        if (data.length > 1 && data[0] == 'B' && data[1] == 'M')
            return "image/bmp";
        // TIFF accepts either byte-order mark, "II" or "MM".
        if (data.length > 1 && (data[0] == 'I' && data[1] == 'I' || data[0] == 'M' && data[1] == 'M'))
            return "image/tiff";
        return "application/octet-stream";
    }

    public static boolean isBitSet(byte value, byte mask) {
        // True when any bit of mask is set in value, not only when all are.
        return (value & mask) != 0;
    }

    public static long packFloats(float x, float y) {
        return FloatMath.pack(x, y);
    }

    public static float unpackSecond(long packed) {
        return FloatMath.getY(packed);
    }

    public static int swapInt(int value) {
        // Reverses all four bytes, e.g. 0x12345678 becomes 0x78563412.
        return Integer.reverseBytes(value);
    }

    public static short swapShort(short value) {
        return Short.reverseBytes(value);
    }

    public static short swapSignedShort(short value) {
        // Performs the same operation as swapShort; the sign of the result follows from the
        // reversed bits.
        return Short.reverseBytes(value);
    }
}
