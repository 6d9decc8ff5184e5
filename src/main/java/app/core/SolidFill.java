/*
 * A PathCurve paint of kind 0 holding one mutable colour.
 */
package app.core;

public final class SolidFill extends PathCurve {
    public Color2 color;

    public SolidFill(Color2 color) {
        this.kind = 0;
        this.color = color;
    }
}
