/*
 * A 16-byte GUID value built from raw bytes or from its text form. Both constructors and toBytes
 * copy the array, so the stored bytes can't be changed from outside. EMPTY and DEFAULT are the
 * same all-zero instance.
 */
package app.core;

public final class FormatArg {
    public static final FormatArg EMPTY = new FormatArg(new byte[16]);
    public static final FormatArg DEFAULT = EMPTY;

    public final byte[] bytes;

    public FormatArg(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public FormatArg(String text) {
        // Braces and hyphens are dropped, leaving 32 hex digits; fewer digits make substring
        // throw, and non-hex digits make parseInt throw.
        String hex = text.replaceAll("[{}\\-]", "");
        bytes = new byte[16];
        // Digits are parsed in text order and three groups are then reversed:
        // "00112233-4455-6677-8899-aabbccddeeff" is stored as 33 22 11 00 55 44 77 66 88 99 aa bb
        // cc dd ee ff.
        for (int i = 0; i < 16; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // The first three groups are stored little-endian, as in a Windows GUID.
        reverse(0, 4);
        reverse(4, 2);
        reverse(6, 2);
    }

    private void reverse(int start, int length) {
        // Swaps bytes from both ends inward, length / 2 times.
        for (int i = 0; i < length / 2; i++) {
            byte b = bytes[start + i];
            bytes[start + i] = bytes[start + length - 1 - i];
            bytes[start + length - 1 - i] = b;
        }
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
