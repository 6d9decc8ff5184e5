/*
 * Forwards to FloatMath both packing two floats into a long and reading y back.
 */
package app.core;

public final class SizeMath {
    public static long pack(float width, float height) {
        return FloatMath.pack(width, height);
    }

    public static float getY(long size) {
        return FloatMath.getY(size);
    }
}
