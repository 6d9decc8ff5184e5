/*
 * Holds an RSA modulus and exponent; RsaSigner's verifier raises signatures to exponent mod
 * modulus.
 */
package app.core;

import java.math.BigInteger;

public class RsaKey implements AsymmetricKey {
    public final BigInteger modulus;
    public final BigInteger exponent;

    public RsaKey(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
