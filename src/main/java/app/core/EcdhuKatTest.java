/*
 * Known-answer self-test of unified elliptic-curve cofactor Diffie-Hellman. It builds one key pair
 * plus two compatible pairs and installs the first private key as both the static and the
 * ephemeral private parameter of the supplied agreement object. It then derives a
 * cofactor-multiplied shared point against each compatible public key. The x-coordinates of the
 * two points are concatenated, ephemeral first, and compared with a fixed expected value, with an
 * exception thrown on any mismatch.
 */
package app.core;

import java.math.BigInteger;

public final class EcdhuKatTest extends KnownAnswerTest
{
    @Override public final void evaluate(final Object input)
    {
        // The input must be a UnifiedAgreement, or the cast throws ClassCastException; its
        // privateParameters are overwritten by this test.
        UnifiedAgreement publicKeyEncoder = (UnifiedAgreement) input;
        final AsymmetricKeyPair keyPair = EcTestData.createKeyPair();
        final AsymmetricKeyPair statKeyPair = EcTestData.createCompatibleKeyPair(keyPair);
        final AsymmetricKeyPair ephKeyPair = EcTestData.createCompatibleKeyPair(keyPair);
        // the same private key serves as both the static and the ephemeral key
        final EcPrivateKey privateKey = (EcPrivateKey) keyPair.privateKey;
        publicKeyEncoder.privateParameters = new UnifiedPrivateParameters(privateKey, privateKey);
        final EcPublicKey staticPublicKey = (EcPublicKey) statKeyPair.publicKey;
        final EcPublicKey ephemeralPublicKey = (EcPublicKey) ephKeyPair.publicKey;
        // Both public keys must share domain parameters before either agreement is computed.
        if (!staticPublicKey.parameters.equals(ephemeralPublicKey.parameters))
            throw new ParameterException("Static and ephemeral keys have different domain parameters");
        // static private key against the static public key
        final EcPrivateKey staticPrivateKey = publicKeyEncoder.privateParameters.staticPrivateKey;
        final CurveParameters dp = (CurveParameters) staticPrivateKey.parameters;
        if (!dp.equals(staticPublicKey.parameters))
            throw new ParameterException("ECCDH public key has wrong domain parameters");
        final EcPublicKey publicKeyParam = staticPublicKey;
        final BigInteger h = dp.cofactor;
        final BigInteger d = staticPrivateKey.d;
        // cofactor * d mod order
        final BigInteger p = h.multiply(d).mod(dp.order);
        // The peer point is imported onto the private key's curve and rejected if it is the point
        // at infinity.
        final CurvePoint pmu = PointUtil.importPoint(dp.curve, publicKeyParam.point);
        if (pmu.isInfinity())
            throw new IllegalStateException("Infinity is not a valid public key for ECCDH");
        // Multiplying by cofactor times d rather than by d alone clears any small-subgroup
        // component. Normalizing makes the affine X coordinate readable.
        final CurvePoint pv = (CurvePoint) pmu.multiply(p).normalize();
        if (pv.isInfinity())
            throw new IllegalStateException("Infinity is not a valid agreement value for ECCDH");
        // Only the affine x coordinate, as a non-negative integer, is kept as the agreement value.
        final BigInteger staticSecret = pv.getAffineX().toBigInteger();
        // ephemeral private key against the ephemeral public key
        final EcPrivateKey ephemeralPrivateKey = publicKeyEncoder.privateParameters.ephemeralPrivateKey;
        final CurveParameters dp1 = (CurveParameters) ephemeralPrivateKey.parameters;
        if (!dp1.equals(ephemeralPublicKey.parameters))
            throw new ParameterException("ECCDH public key has wrong domain parameters");
        final EcPublicKey publicKeyParam1 = ephemeralPublicKey;
        final BigInteger h1 = dp1.cofactor;
        final BigInteger d1 = ephemeralPrivateKey.d;
        // cofactor * d mod order
        final BigInteger p1 = h1.multiply(d1).mod(dp1.order);
        // The second half repeats the static computation step for step, but with the ephemeral
        // keys.
        final CurvePoint pmu1 = PointUtil.importPoint(dp1.curve, publicKeyParam1.point);
        if (pmu1.isInfinity())
            throw new IllegalStateException("Infinity is not a valid public key for ECCDH");
        final CurvePoint pv1 = ((CurvePoint) pmu1.multiply(p1).normalize());
        if (pv1.isInfinity())
            throw new IllegalStateException("Infinity is not a valid agreement value for ECCDH");
        final BigInteger ephemeralSecret = pv1.getAffineX().toBigInteger();
        // ephemeral agreement value followed by the static one
        final byte[] z = Arrays2.concatenate(
                BigIntegerUtil.toUnsignedBytes((((CurveParameters) publicKeyEncoder.privateParameters.staticPrivateKey.parameters).curve.getFieldSize() + 7) / 8, ephemeralSecret),
                BigIntegerUtil.toUnsignedBytes((((CurveParameters) publicKeyEncoder.privateParameters.staticPrivateKey.parameters).curve.getFieldSize() + 7) / 8, staticSecret));
        // Each secret is left-padded to ceil(fieldSize/8) bytes, so a 256-bit field gives 32 bytes
        // each and 64 in total. The comparison is byte-exact, and any difference raises
        // FailedException.
        if (!Arrays2.areEqual(EcTestData.AgreementParameters.expectedAgreement, z)) throw new SelfTest.FailedException("KAT ECCDHU agreement not verified");
    }

    /**
     * The constructor does not use its argument; the expected value comes from the static field on
     * AgreementParameters.
     */
    public EcdhuKatTest(EcTestData.AgreementParameters parameters) {}
}
