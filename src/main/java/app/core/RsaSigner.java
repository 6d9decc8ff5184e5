package app.core;

import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Arrays;

public final class RsaSigner extends PublicKeySigner {
    public RsaSigner(String algorithm, PublicKey key) {
        super(algorithm, key);
    }

    public static final class Parameters {
        public final HashFunction digest;

        public Parameters(HashFunction digest) {
            this.digest = digest;
        }
    }

    public static final class Verification<T extends RsaKey> {
        /**
         * PKCS #1 v1.5: the signature raised to the public exponent must be 00 01, at least eight
         * FF bytes, 00, and a DigestInfo that ends in an octet string holding the hash.
         */
        public Verifier createVerifier(T key, Parameters parameters) {
            return new Verifier(parameters.digest) {
                @Override
                public boolean verifyHash(byte[] hash, byte[] signature) {
                    byte[] block = new BigInteger(1, signature).modPow(key.exponent, key.modulus).toByteArray();
                    int i = 1;
                    while (i < block.length && block[i] == (byte) 0xFF)
                        i++;
                    int end = block.length - hash.length;
                    return block[0] == 1 && i >= 9 && end - 2 > i + 1 && block[i] == 0 && block[i + 1] == 0x30
                            && block[end - 2] == 4 && block[end - 1] == hash.length
                            && Arrays.equals(Arrays.copyOfRange(block, end, block.length), hash);
                }
            };
        }
    }
}
