/*
 * The secret scalar d of an elliptic curve key, together with the curve parameters it belongs to.
 */
package app.core;

import java.math.BigInteger;

public final class EcPrivateKey implements KeyData {
    public final CurveParameters parameters;
    public final BigInteger d;

    public EcPrivateKey(CurveParameters parameters, BigInteger d) {
        this.parameters = parameters;
        this.d = d;
    }
}
