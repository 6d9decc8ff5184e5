/*
 * Describes an inclusive RGB box between a low and a high color, used to test whether a color
 * falls inside it. Alpha is ignored in the test.
 */
package app.core;

public final class ColorRange
{
    public Color2 highColor;
    public Color2 lowColor;
    
    @Override
    public final int hashCode() {
        return this.lowColor.value * 397 ^ this.highColor.value;
    }
    
    public ColorRange(final Color2 color2, final int n) {
        if (color2 == null || color2.isEmpty()) {
            throw new NullPointerException("center");
        }
        // Each channel is clamped to 0..255 and alpha is fixed at 255. For example, red 250 with n
        // 10 gives low 240 and high 255.
        this.lowColor = new Color2(255, Math.max(color2.getRed() - n, 0), Math.max(color2.getGreen() - n, 0), Math.max(color2.getBlue() - n, 0));
        this.highColor = new Color2(255, Math.min(color2.getRed() + n, 255), Math.min(color2.getGreen() + n, 255), Math.min(color2.getBlue() + n, 255));
    }
    
    public ColorRange(final Color2 lowColor, final Color2 highColor) {
        // A null lowColor fails here too, because isEmpty is called on it.
        if (lowColor.isEmpty()) {
            throw new NullPointerException("lowColor");
        }
        if (highColor.isEmpty()) {
            throw new NullPointerException("highColor");
        }
        this.lowColor = lowColor;
        this.highColor = highColor;
    }
    
    public final boolean contains(final int n, final int n2, final int n3) {
        // Both bounds are inclusive on every channel.
        return n >= this.lowColor.getRed() && n <= this.highColor.getRed() && n2 >= this.lowColor.getGreen() && n2 <= this.highColor.getGreen() && n3 >= this.lowColor.getBlue() && n3 <= this.highColor.getBlue();
    }
    
    @Override
    public final boolean equals(final Object o) {
        // The exact class must be ColorRange, and both bounds must match by Color2.areEqual, which
        // fits hashCode mixing both values.
        return !MiscMath.isSame(null, o) && (MiscMath.isSame(this, o) || (o.getClass() == ColorRange.class && Color2.areEqual(this.lowColor, ((ColorRange)o).lowColor) && Color2.areEqual(this.highColor, ((ColorRange)o).highColor)));
    }
}
