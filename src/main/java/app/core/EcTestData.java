package app.core;

import java.math.BigInteger;

/**
 * Fixed keys on the NIST P-256 curve for the key agreement self test.
 */
public final class EcTestData {
    public static final CurveParameters P256 = new CurveParameters(
            new CurveParameters.Curve(
                    new BigInteger("ffffffff00000001000000000000000000000000ffffffffffffffffffffffff", 16),
                    new BigInteger("ffffffff00000001000000000000000000000000fffffffffffffffffffffffc", 16),
                    new BigInteger("5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b", 16)),
            new BigInteger("6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296", 16),
            new BigInteger("4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5", 16),
            new BigInteger("ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551", 16),
            BigInteger.ONE);

    public static AsymmetricKeyPair createKeyPair() {
        return createKeyPair(P256, new BigInteger("c9afa9d845ba75166b5c215767b1d6934e50c3db36e89b127b8a622b120f6721", 16));
    }

    /**
     * A second fixed key on the domain parameters of the given pair.
     */
    public static AsymmetricKeyPair createCompatibleKeyPair(AsymmetricKeyPair pair) {
        CurveParameters parameters = ((EcPrivateKey) pair.privateKey).parameters;
        return createKeyPair(parameters, new BigInteger("519b423d715f8b581f4fa8ee59f4771a5b44c8130b4e3eacca54a56dda72b464", 16));
    }

    public static AsymmetricKeyPair createKeyPair(CurveParameters parameters, BigInteger d) {
        return new AsymmetricKeyPair(new EcPublicKey(parameters, parameters.generator.multiply(d)), new EcPrivateKey(parameters, d));
    }

    public static final class AgreementParameters {
        /**
         * The x coordinate of d1 * d2 * G, once for the ephemeral and once for the static key.
         */
        public static final byte[] expectedAgreement = NameValidator.decodeHex(
                "874cc88baf56772eba61b4ccb240ed93d96f2345b346d0e7f9d58a3a555535d0"
                        + "874cc88baf56772eba61b4ccb240ed93d96f2345b346d0e7f9d58a3a555535d0");
    }
}
