package app.core;

/**
 * A GUID such as "0B1A5F3C-..." with or without braces and dashes.
 */
public final class Guid {
    public final byte[] bytes = new byte[16];

    public Guid(String text) {
        String hex = text.replace("{", "").replace("}", "").replace("-", "");
        if (hex.length() != 32) {
            throw new IllegalArgumentException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
        }
        for (int i = 0; i < 16; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
    }

    /**
     * The bytes with the first three fields little-endian (bytes 0-3, 4-5 and 6-7 reversed), as a
     * GUID is stored in memory.
     */
    public byte[] toByteArray() {
        byte[] result = bytes.clone();
        ByteArrays.reverse(result, 0, 4);
        ByteArrays.reverse(result, 4, 2);
        ByteArrays.reverse(result, 6, 2);
        return result;
    }
}
