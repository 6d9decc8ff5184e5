/*
 * A mutable 3D point of doubles; copy returns a separate instance with the same coordinates.
 */
package app.core;

public final class Vec3 {
    public double x;
    public double y;
    public double z;

    public Vec3() {
    }

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 copy() {
        return new Vec3(x, y, z);
    }
}
