package app.core;

public final class ImageMath {
    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * Twentieths of a point.
     */
    public static int toUnits(double points) {
        return (int) Math.round(points * 20.0);
    }

    /**
     * A page size in inches, packed as width and height in points.
     */
    public static long fromInches(double width, double height) {
        return FloatMath.pack((float) (width * 72.0), (float) (height * 72.0));
    }

    public static long fromMillimeters(double width, double height) {
        return fromInches(width / 25.4, height / 25.4);
    }

    /**
     * Spreads the 32 bits of value to the even bits of a long, as squaring in GF(2^m) does.
     */
    public static long lowWord(int value) {
        long result = 0;
        for (int i = 0; i < 32; i++)
            result |= (long) (value >>> i & 1) << 2 * i;
        return result;
    }

    /**
     * Spreads the low 16 bits of value to the even bits of an int.
     */
    public static int highWord(int value) {
        return (int) lowWord(value & 0xFFFF);
    }

    public static void storeLong(long value, long[] target, int offset) {
        target[offset] = lowWord((int) value);
        target[offset + 1] = lowWord((int) (value >>> 32));
    }
}
