/*
 * Unpacks two floats from a 64-bit value into a shape's width, thickness and height, records
 * whether either was negative, and exposes these sizes multiplied by scale. scale is not set here,
 * so the scaled getters return 0 until a caller assigns it.
 */
package svg;

import app.core.HashUtils;

public final class ShapeGeometry {
    public float scale;
    public DrawingNode source;
    public long flags;
    public float height;
    public float thickness;
    public float width;
    public boolean invalid;      // either packed value is negative
    public boolean vertical;
    public boolean collapsible;

    public ShapeGeometry(DrawingNode source, long flagBits) {
        this.source = source;
        this.flags = 0L;
        // The low 32 bits hold one float, the high 32 bits another.
        int low = (int) flagBits;
        this.width = Float.intBitsToFloat(low);
        this.height = HashUtils.highFloat(flagBits) >= 0.0F ? HashUtils.highFloat(flagBits) : 0.0F;
        // Thickness reads the same low float as width but is clamped at 0: a low float of -1.5
        // gives width -1.5, thickness 0 and invalid true.
        this.thickness = Float.intBitsToFloat(low) >= 0.0F ? Float.intBitsToFloat(low) : 0.0F;
        this.invalid = Float.intBitsToFloat(low) < 0.0F
                || HashUtils.highFloat(flagBits) < 0.0F;
        this.vertical = source.info.kind == 5;
    }

    public final float getScaledHeight() {
        return height * scale;
    }

    public final float getScaledThickness() {
        return thickness * scale;
    }

    public final float getScaledWidth() {
        return width * scale;
    }

    public final boolean isVisible() {
        // A NaN width fails the >= test, so such a shape is not visible.
        return !vertical && width >= 0.0F;
    }
}
