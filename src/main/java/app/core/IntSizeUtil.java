package app.core;

public final class IntSizeUtil {
    /**
     * Turns a size of two packed ints into one of two packed floats.
     */
    public static long toSize(long intSize) {
        return FloatMath.pack((int) intSize, (int) (intSize >>> 32));
    }
}
