/*
 * Builds ECDSA verifiers. The returned Verifier receives a hash and a signature and reads r and s
 * in one of two layouts chosen by Parameters. It then checks them against the public key's curve
 * point using the curve's generator and order.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Arrays;

public final class EcdsaSigner extends PublicKeySigner {
    /**
     * XML signatures store r and s concatenated.
     */
    public static final SignatureSpec DEFAULT_SPEC = new SignatureSpec(1);

    public EcdsaSigner(String algorithm, PublicKey key) {
        super(algorithm, key);
    }

    public static final class Parameters {
        /**
         * A value of 1 selects r and s concatenated; any other value selects DER decoding.
         */
        public final int encoding;
        public final HashFunction digest;

        public Parameters(int encoding, HashFunction digest) {
            this.encoding = encoding;
            this.digest = digest;
        }
    }

    public static final class Verification {
        /**
         * Checks (r, s) with the ECDSA rule: the x coordinate of (h/s)G + (r/s)Q, mod the order, is r.
         * A hash longer than the order keeps only its leading bits.
         */
        public static Verifier createVerifier(VerificationKey key, Parameters parameters) {
            EcPublicKey publicKey = (EcPublicKey) key;
            return new Verifier(parameters.digest) {
                @Override
                public boolean verifyHash(byte[] hash, byte[] signature) throws IOException {
                    BigInteger[] rs;
                    if (parameters.encoding == 1) {
                        // The signature is split into equal halves read as unsigned numbers, so 64
                        // bytes give two 32-byte values; with an odd length, s gets the extra
                        // byte.
                        int half = signature.length / 2;
                        rs = new BigInteger[] { new BigInteger(1, Arrays.copyOfRange(signature, 0, half)), new BigInteger(1, Arrays.copyOfRange(signature, half, signature.length)) };
                    } else {
                        rs = SignatureVerifier.decodeSignature(signature);
                    }
                    BigInteger n = publicKey.parameters.order;
                    BigInteger r = rs[0];
                    BigInteger s = rs[1];
                    // Both values must lie in 1 to n-1. Rejecting them here also keeps modInverse
                    // below from throwing when s is 0 or shares a factor with n.
                    if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0)
                        return false;
                    BigInteger e = new BigInteger(1, hash);
                    // A 64-byte hash with a 256-bit order is shifted right by 256 bits, which
                    // keeps its leftmost 256 bits.
                    if (hash.length * 8 > n.bitLength())
                        e = e.shiftRight(hash.length * 8 - n.bitLength());
                    // w is s inverse mod n; the two scalars are e·w and r·w, both mod n.
                    BigInteger w = s.modInverse(n);
                    CurvePoint point = publicKey.parameters.generator.multiply(e.multiply(w).mod(n)).add(publicKey.point.multiply(r.multiply(w).mod(n)));
                    // The point at infinity has no x coordinate, so it fails the check before x
                    // mod n is compared with r.
                    return !point.isInfinity() && point.x.mod(n).equals(r);
                }
            };
        }
    }
}
