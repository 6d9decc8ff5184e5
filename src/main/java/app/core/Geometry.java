package app.core;

public final class Geometry {
    public static final String[] ROP_NAMES = { "R2_BLACK", "R2_NOTMERGEPEN", "R2_MASKNOTPEN", "R2_NOTCOPYPEN", "R2_MASKPENNOT", "R2_NOT",
            "R2_XORPEN", "R2_NOTMASKPEN", "R2_MASKPEN", "R2_NOTXORPEN", "R2_NOP", "R2_MERGENOTPEN", "R2_COPYPEN", "R2_MERGEPENNOT",
            "R2_MERGEPEN", "R2_WHITE" };

    public static long pack(float x, float y) {
        return FloatMath.pack(x, y);
    }

    public static float getY(long point) {
        return FloatMath.getY(point);
    }

    public static float distance(long first, long second) {
        return (float) Math.hypot(Float.intBitsToFloat((int) second) - Float.intBitsToFloat((int) first), getY(second) - getY(first));
    }

    public static boolean nearlyEqual(float first, float second) {
        return Math.abs(first - second) < 1.0E-4F;
    }

    public static boolean isNear(long first, long second) {
        return nearlyEqual(distance(first, second), 0.0F);
    }

    public static int codePoint(String text, int index) {
        return text.codePointAt(index);
    }

    /**
     * Whether the character stays upright in rotated text: every character but a space.
     */
    public static boolean fromChar(char c) {
        return !Character.isWhitespace(c);
    }

    /**
     * The name of a binary raster operation, 1 (R2_BLACK) to 16 (R2_WHITE).
     */
    public static String ropName(int rop) {
        return rop >= 1 && rop <= ROP_NAMES.length ? ROP_NAMES[rop - 1] : Integer.toString(rop);
    }

    /**
     * The arc of the ellipse in bounds from the ray through start to the ray through end; direction
     * 2 runs clockwise, any other counterclockwise.
     */
    public static ArcSegment createArc(Rect2 bounds, long start, long end, int direction) {
        ArcRange arc = FloatMath.arcBetween(bounds, start, end, direction == 2 ? 1 : 0);
        return new ArcSegment(bounds, arc.startAngle, arc.sweepAngle);
    }
}
