/*
 * The public point Q of an elliptic curve key, together with its curve parameters.
 */
package app.core;

public final class EcPublicKey implements VerificationKey {
    public final CurveParameters parameters;
    public final CurvePoint point;

    public EcPublicKey(CurveParameters parameters, CurvePoint point) {
        this.parameters = parameters;
        this.point = point;
    }
}
