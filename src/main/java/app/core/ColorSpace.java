/*
 * Abstract colour space: name, fill and stroke operators, component count, entry text form.
 */
package app.core;

public abstract class ColorSpace {
    public abstract String getName();

    public abstract String getFillOperator();

    public abstract String getStrokeOperator();

    public abstract int getComponentCount();

    public abstract String toString(PaletteEntry entry);
}
