package app.core;

public final class BitReverseTable {
    /**
     * Each byte value with its bit order reversed, e.g. REVERSE[1] is (byte) 0x80.
     */
    public static final byte[] REVERSE = new byte[256];

    static {
        for (int i = 0; i < 256; i++)
            REVERSE[i] = (byte) (Integer.reverse(i) >>> 24);
    }
}
