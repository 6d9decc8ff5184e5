/*
 * Implements affine elliptic-curve arithmetic modulo curve.p using BigInteger. add handles the
 * point at infinity, negation and doubling, and otherwise uses the chord slope. multiply builds
 * k·P by repeated doubling and adding. Equality compares coordinates only, not the curve.
 */
package app.core;

import java.math.BigInteger;
import java.util.Objects;

/**
 * A point in affine coordinates; null coordinates stand for the point at infinity.
 */
public final class CurvePoint {
    public final CurveParameters.Curve curve;
    public final BigInteger x;
    public final BigInteger y;

    public CurvePoint(CurveParameters.Curve curve, BigInteger x, BigInteger y) {
        this.curve = curve;
        this.x = x;
        this.y = y;
    }

    public boolean isInfinity() {
        return x == null;
    }

    public FieldElement getAffineX() {
        return new FieldElement(x);
    }

    /**
     * Affine points are already normal.
     */
    public CurvePoint normalize() {
        return this;
    }

    public CurvePoint add(CurvePoint other) {
        // The point at infinity is the identity, so it returns the other operand unchanged.
        if (isInfinity())
            return other;
        if (other.isInfinity())
            return this;
        BigInteger p = curve.p;
        BigInteger slope;
        if (x.equals(other.x)) {
            // Equal x with a different y means other is -this, and y = 0 means the tangent is
            // vertical. Both cases give the point at infinity.
            if (!y.equals(other.y) || y.signum() == 0)
                return new CurvePoint(curve, null, null);
            // Doubling slope (3x² + a) / (2y) mod p. modInverse throws ArithmeticException if 2y
            // has no inverse mod p.
            slope = x.pow(2).multiply(BigInteger.valueOf(3)).add(curve.a).multiply(y.shiftLeft(1).modInverse(p));
        } else {
            // Chord slope (y2 - y1) / (x2 - x1). The slope itself is not reduced mod p; the
            // results are reduced next.
            slope = other.y.subtract(y).multiply(other.x.subtract(x).modInverse(p));
        }
        // x3 = slope² - x1 - x2 and y3 = slope·(x1 - x3) - y1, both taken mod p so they lie in
        // 0..p-1.
        BigInteger x3 = slope.pow(2).subtract(x).subtract(other.x).mod(p);
        return new CurvePoint(curve, x3, slope.multiply(x.subtract(x3)).subtract(y).mod(p));
    }

    public CurvePoint multiply(BigInteger k) {
        CurvePoint result = new CurvePoint(curve, null, null);
        // Double-and-add from the top bit down. For k = 5 (binary 101) the result goes P, then 2P,
        // then 4P + P = 5P. k = 0 has bit length 0 and returns infinity.
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            result = result.add(result);
            if (k.testBit(i))
                result = result.add(this);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Two infinity points are equal because both coordinates are null. The curve is not
        // compared.
        return other instanceof CurvePoint && Objects.equals(x, ((CurvePoint) other).x) && Objects.equals(y, ((CurvePoint) other).y);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    public static final class FieldElement {
        public final BigInteger value;

        public FieldElement(BigInteger value) {
            this.value = value;
        }

        public BigInteger toBigInteger() {
            return value;
        }
    }
}
