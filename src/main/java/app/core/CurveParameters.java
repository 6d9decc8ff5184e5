/*
 * Holds elliptic-curve domain parameters. The Curve holds p, a and b, and the constructor builds
 * the generator as a CurvePoint on that curve from x and y. Equality and hashing cover the curve,
 * generator, order and cofactor together. The curve is compared explicitly because
 * CurvePoint.equals compares only coordinates.
 */
package app.core;

import java.math.BigInteger;
import java.util.Objects;

/**
 * Domain parameters of a curve y^2 = x^3 + ax + b over the prime field of p.
 */
public final class CurveParameters {
    public final Curve curve;
    public final CurvePoint generator;
    public final BigInteger order;
    public final BigInteger cofactor;

    public CurveParameters(Curve curve, BigInteger x, BigInteger y, BigInteger order, BigInteger cofactor) {
        this.curve = curve;
        this.generator = new CurvePoint(curve, x, y);
        this.order = order;
        this.cofactor = cofactor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CurveParameters))
            return false;
        CurveParameters that = (CurveParameters) other;
        // Two parameter sets match only when all four parts are equal by value.
        return curve.equals(that.curve) && generator.equals(that.generator) && order.equals(that.order) && cofactor.equals(that.cofactor);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal parameter sets hash alike.
        return Objects.hash(curve, generator, order, cofactor);
    }

    public static final class Curve {
        public final BigInteger p;
        public final BigInteger a;
        public final BigInteger b;

        public Curve(BigInteger p, BigInteger a, BigInteger b) {
            this.p = p;
            this.a = a;
            this.b = b;
        }

        /**
         * The number of bits in p. For example, p = 23 gives 5.
         */
        public int getFieldSize() {
            return p.bitLength();
        }

        @Override
        public boolean equals(Object other) {
            // Compares p, a and b by BigInteger value.
            return other instanceof Curve && p.equals(((Curve) other).p) && a.equals(((Curve) other).a) && b.equals(((Curve) other).b);
        }

        @Override
        public int hashCode() {
            return Objects.hash(p, a, b);
        }
    }
}
