/*
 * Holds the two BigInteger values p and g, fixed at construction.
 */
package app.core;

import java.math.BigInteger;

public class FfDomainParameters {
    public final BigInteger p;
    public final BigInteger g;

    public FfDomainParameters(BigInteger p, BigInteger g) {
        this.p = p;
        this.g = g;
    }
}
