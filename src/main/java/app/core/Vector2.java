package app.core;

/**
 * A direction (x, y, z) with a homogeneous w.
 */
public final class Vector2 {
    public double x;
    public double y;
    public double z;
    public double w;

    /**
     * Scales (x, y, z) to unit length; a zero vector stays as it is.
     */
    public void normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length != 0) {
            x /= length;
            y /= length;
            z /= length;
        }
    }
}
