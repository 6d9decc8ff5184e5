/*
 * Colour space with a type code, a component count and an abstract mapping to RGB.
 */
package app.core;

public abstract class ColorSpaceBase {
    public final int type;
    public final int numComponents;

    public ColorSpaceBase(int type, int numComponents) {
        this.type = type;
        this.numComponents = numComponents;
    }

    public abstract float[] convertToRgb(float[] colorvalue);
}
