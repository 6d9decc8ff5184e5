/*
 * Holds the BigInteger x with its untyped parameters, both fixed at construction.
 */
package app.core;

import java.math.BigInteger;

public class FfPrivateKey {
    public final Object parameters;
    public final BigInteger x;

    public FfPrivateKey(Object parameters, BigInteger x) {
        this.parameters = parameters;
        this.x = x;
    }
}
