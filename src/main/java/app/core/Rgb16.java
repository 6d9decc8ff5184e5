/*
 * An immutable triple of int red, green and blue components, with no range check.
 */
package app.core;

public class Rgb16 {
    public final int red;
    public final int green;
    public final int blue;

    public Rgb16(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
