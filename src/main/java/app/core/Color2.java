/*
 * Immutable 32-bit ARGB colour with alpha in the top byte, then red, green and blue. The component
 * constructors mask each value to 0..255 and pack it into one int, and the getters shift it back
 * out. Several constants are aliases that point at the same instance as another constant. Equality
 * is by packed value through areEqual, which the same and sameColor methods also use; the class
 * does not override equals.
 */
package app.core;

public class Color2 extends PaletteEntry {
    /**
     * All four bytes are zero, so this colour is both empty and fully transparent.
     */
    public static final Color2 EMPTY = new Color2(0);
    /**
     * UNSET is the same object as EMPTY, so a reference comparison between them is true.
     */
    public static final Color2 UNSET = EMPTY;
    /**
     * White RGB with zero alpha: isNone is true but isEmpty is false, because argb is not 0.
     */
    public static final Color2 TRANSPARENT = new Color2(0x00FFFFFF);
    public static final Color2 CLEAR = TRANSPARENT;
    public static final Color2 NONE = TRANSPARENT;
    public static final Color2 BLACK = new Color2(0xFF000000);
    public static final Color2 WHITE = new Color2(0xFFFFFFFF);
    public static final Color2 RED = new Color2(0xFFFF0000);
    public static final Color2 LIME = new Color2(0xFF00FF00);
    public static final Color2 BLUE = new Color2(0xFF0000FF);
    public static final Color2 YELLOW = new Color2(0xFFFFFF00);
    public static final Color2 CYAN = new Color2(0xFF00FFFF);
    public static final Color2 MAGENTA = new Color2(0xFFFF00FF);
    public static final Color2 MAROON = new Color2(0xFF800000);
    public static final Color2 GREEN = new Color2(0xFF008000);
    public static final Color2 NAVY = new Color2(0xFF000080);
    public static final Color2 OLIVE = new Color2(0xFF808000);
    public static final Color2 PURPLE = new Color2(0xFF800080);
    public static final Color2 TEAL = new Color2(0xFF008080);
    public static final Color2 SILVER = new Color2(0xFFC0C0C0);
    public static final Color2 GRAY = new Color2(0xFF808080);
    public static final Color2 DEFAULT = BLACK;
    public static final Color2 DEFAULT_COLOR = BLACK;
    public static final Color2 DEFAULT_FILL = BLACK;
    public static final Color2 DEFAULT_STROKE = TRANSPARENT;

    /**
     * argb and value always hold the same int, because both are set from the one constructor
     * argument.
     */
    public final int argb;
    public final int value;

    public Color2(int argb) {
        this.argb = argb;
        this.value = argb;
    }

    /**
     * Keeps the RGB of color and replaces its alpha. For example, alpha 128 with RED gives 0x80 <<
     * 24 | 0xFF0000 = 0x80FF0000. Only the low 8 bits of alpha are used, so 256 becomes 0.
     */
    public Color2(int alpha, Color2 color) {
        this((alpha & 255) << 24 | color.argb & 0xFFFFFF);
    }

    public Color2(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    /**
     * Each component is masked to 8 bits before shifting, so an out-of-range value wraps instead
     * of spilling into its neighbour. For example, red 300 stores 44.
     */
    public Color2(int alpha, int red, int green, int blue) {
        this((alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255);
    }

    /**
     * The unsigned shift gives 0..255 even when the packed int is negative, as it is for any alpha
     * of 128 or more.
     */
    public int getAlpha() {
        return argb >>> 24;
    }

    /**
     * A signed shift is enough here because the mask drops the sign-extended bits.
     */
    public int getRed() {
        return argb >> 16 & 255;
    }

    public int getGreen() {
        return argb >> 8 & 255;
    }

    public int getBlue() {
        return argb & 255;
    }

    public int alpha() {
        return getAlpha();
    }

    public int red() {
        return getRed();
    }

    public int green() {
        return getGreen();
    }

    public int blue() {
        return getBlue();
    }

    /**
     * True only for argb 0, which is stricter than isNone.
     */
    public boolean isEmpty() {
        return argb == 0;
    }

    /**
     * True for any colour with alpha 0, whatever its RGB.
     */
    public boolean isNone() {
        return getAlpha() == 0;
    }

    public boolean isOpaque() {
        return getAlpha() == 255;
    }

    /**
     * Two nulls compare equal, and exactly one null compares unequal; otherwise the packed values
     * decide.
     */
    public static boolean areEqual(Color2 a, Color2 b) {
        return a == b || a != null && b != null && a.argb == b.argb;
    }

    public static boolean same(Color2 a, Color2 b) {
        return areEqual(a, b);
    }

    public static boolean sameColor(Color2 a, Color2 b) {
        return areEqual(a, b);
    }
}
