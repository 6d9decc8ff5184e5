/*
 * Builds a finite-field key pair. It draws a fresh 512-bit probable prime p with generator
 * TwoConstants.TWO and a random secret x in 0 to 2^256 - 1, and the public value is g^x mod p.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class StartupModule3 {
    public static FfKeyPair keyPair() {
        SecureRandom random = new SecureRandom();
        FfDomainParameters parameters = new FfDomainParameters(BigInteger.probablePrime(512, random), TwoConstants.TWO);
        BigInteger x = new BigInteger(256, random);
        return new FfKeyPair(new FfPublicKey(parameters.g.modPow(x, parameters.p)), new FfPrivateKey(parameters, x));
    }
}
