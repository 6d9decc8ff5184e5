package app.core;

public final class VectorMath {
    /**
     * product - y(point) * factor, for a packed point.
     */
    public static float crossTerm(long point, float factor, float product) {
        return product - FloatMath.getY(point) * factor;
    }
}
