package app.core;

/**
 * A solid colour; unless fixed it is mapped onto the bounds of the shape it paints.
 */
public class SolidPaint extends Fill {
    public final int mode;
    public boolean fixed;

    public SolidPaint(Color2 color, int mode) {
        super(color);
        this.mode = mode;
    }
}
