/*
 * Names a DSA algorithm for a public key and builds verifiers for it. createVerifier takes the
 * digest from Parameters and returns a Verifier that splits the signature into r and s. It then
 * checks them against the hash with a DsaVerifier built around the key.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

public final class DsaSigner extends PublicKeySigner {
    public DsaSigner(String algorithm, PublicKey key) {
        super(algorithm, key);
    }

    public static final class Parameters {
        public final HashFunction digest;

        public Parameters(HashFunction digest) {
            this.digest = digest;
        }
    }

    public static final class Verification {
        /**
         * The verifier takes DER-encoded signatures.
         */
        public static Verifier createVerifier(VerificationKey key, Parameters parameters) {
            // The key must be a DsaPublicKey; any other VerificationKey throws ClassCastException.
            DsaVerifier verifier = new DsaVerifier(((DsaPublicKey) key).key);
            return new Verifier(parameters.digest) {
                @Override
                public boolean verifyHash(byte[] hash, byte[] signature) throws IOException {
                    // rs[0] holds r and rs[1] holds s.
                    BigInteger[] rs = SignatureVerifier.decodeSignature(signature);
                    return verifier.verifySignature(hash, rs[0], rs[1]);
                }
            };
        }
    }
}
