package app.core;

/**
 * The two ulCodePageRange words of the OS/2 table.
 */
public final class CodePageRange {
    /**
     * Windows charset of a font that supports exactly one code page, keyed by its range1 bit.
     */
    public static final IntByteMap CHARSETS = new IntByteMap(
            new int[] {0x80000000, 1, 2, 4, 8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x10000, 0x20000, 0x40000, 0x80000, 0x100000, 0x200000},
            new byte[] {2, 0, (byte) 238, (byte) 204, (byte) 161, (byte) 162, (byte) 177, (byte) 178, (byte) 186, (byte) 163, (byte) 222,
                    (byte) 128, (byte) 134, (byte) 129, (byte) 136, (byte) 130});

    public int range1;
    public int range2;

    public CodePageRange(int range1, int range2) {
        this.range1 = range1;
        this.range2 = range2;
    }

    public boolean hasSymbolCharset() {
        return (range1 & 0x80000000) != 0;
    }
}
