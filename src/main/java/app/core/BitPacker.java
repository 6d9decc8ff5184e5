package app.core;

public final class BitPacker {
    /**
     * (count * size + round) / unit, e.g. pack(3, 10, 7, 8) gives the 4 bytes that hold 30 bits.
     */
    public static int pack(int count, int size, int round, int unit) {
        return (count * size + round) / unit;
    }
}
