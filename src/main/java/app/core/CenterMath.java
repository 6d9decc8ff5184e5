package app.core;

public final class CenterMath {
    /**
     * The centre of a box given its far corner, its near y, the divisor of the height and half its
     * width.
     */
    public static long midpoint(long corner, float nearY, float divisor, float halfWidth) {
        float y = FloatMath.getY(corner);
        return FloatMath.pack(Float.intBitsToFloat((int) corner) - halfWidth, y - (y - nearY) / divisor);
    }
}
