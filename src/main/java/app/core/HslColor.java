/*
 * Converts a hue, saturation and luminance colour to 8-bit RGB. toColor derives the bounds q and p
 * from luminance and saturation, then channel evaluates the hue ramp for red, green and blue at
 * hue offsets of +1/3, 0 and -1/3.
 */
package app.core;

/**
 * A colour given as hue, saturation and luminance, each from 0 to 1.
 */
public final class HslColor {
    public final double hue;
    public final double saturation;
    public final double luminance;

    public HslColor(double hue, double saturation, double luminance) {
        this.hue = hue;
        this.saturation = saturation;
        this.luminance = luminance;
    }

    public Color2 toColor() {
        double q = luminance < 0.5 ? luminance * (1 + saturation) : luminance + saturation - luminance * saturation;
        double p = 2 * luminance - q;
        return new Color2(channel(p, q, hue + 1 / 3.0), channel(p, q, hue), channel(p, q, hue - 1 / 3.0));
    }

    private static int channel(double p, double q, double t) {
        // Wraps t into [0, 1) so offsets past either end come round: -0.2 becomes 0.8, and 1.2
        // becomes 0.2.
        t -= Math.floor(t);
        double value = t < 1 / 6.0 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2 / 3.0 ? p + (q - p) * (2 / 3.0 - t) * 6 : p;
        // Clamps the value to [0, 1] and scales it; 0.5 gives 127.5, which rounds to 128.
        return (int) Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
