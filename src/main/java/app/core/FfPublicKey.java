/*
 * Holds the single BigInteger y, fixed at construction.
 */
package app.core;

import java.math.BigInteger;

public class FfPublicKey {
    public final BigInteger y;

    public FfPublicKey(BigInteger y) {
        this.y = y;
    }
}
