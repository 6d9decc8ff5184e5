package app.core;

public final class GlyphMath {
    private GlyphMath() {
    }

    /**
     * value * factor / divisor, with round added before the division.
     */
    public static int scale(int value, short factor, int round, int divisor) {
        return (value * factor + round) / divisor;
    }
}
