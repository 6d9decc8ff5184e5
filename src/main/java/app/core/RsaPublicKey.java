/*
 * An RsaKey whose exponent field holds the public exponent, passed straight through.
 */
package app.core;

import java.math.BigInteger;

public final class RsaPublicKey extends RsaKey {
    public RsaPublicKey(BigInteger modulus, BigInteger publicExponent) {
        super(modulus, publicExponent);
    }
}
