/*
 * A path paint of one solid color, set at construction and changeable later.
 */
package app.core;

public class Fill extends PathCurve {
    public Color2 color;

    public Fill(Color2 color) {
        this.color = color;
    }
}
