package app.core;

/**
 * An affine 3D transform: the first three rows of a row-major 4 x 4 matrix.
 */
public final class Matrix2 {
    public final double[] values;

    public Matrix2(double[] values) {
        this.values = values;
    }

    public Vec3 apply(Vec3 point) {
        double[] m = values;
        return new Vec3(m[0] * point.x + m[1] * point.y + m[2] * point.z + m[3],
                m[4] * point.x + m[5] * point.y + m[6] * point.z + m[7],
                m[8] * point.x + m[9] * point.y + m[10] * point.z + m[11]);
    }
}
