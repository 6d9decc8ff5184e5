package app.core;

public final class LineMath {
    /**
     * (c - a * b) / d: the parameter t where a line meets a plane, given the normal's z (a), the
     * start's z (b), the rest of the numerator (c) and the denominator (d).
     */
    public static double solve(double a, double b, double c, double d) {
        return (c - a * b) / d;
    }
}
