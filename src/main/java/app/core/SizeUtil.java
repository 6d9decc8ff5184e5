/*
 * Like SizeMath, it packs width and height through FloatMath and reads height back as y.
 */
package app.core;

public final class SizeUtil {
    public static long pack(float width, float height) {
        return FloatMath.pack(width, height);
    }

    public static float getHeight(long size) {
        return FloatMath.getY(size);
    }
}
