package app.core;

/**
 * Points of two ints, packed with x in the low 32 bits and y in the high ones.
 */
public final class PointCodec {
    public static long pack(int x, int y) {
        return FloatMath.packInts(x, y);
    }

    public static boolean same(long first, long second) {
        return first == second;
    }

    /**
     * The same point with float coordinates.
     */
    public static long fromBits(int x, int y) {
        return FloatMath.pack(x, y);
    }
}
