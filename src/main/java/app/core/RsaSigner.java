/*
 * Checks PKCS #1 v1.5 RSA signatures. Verification.createVerifier returns a Verifier whose
 * verifyHash recovers the padded block with the key, then matches its padding, its DigestInfo
 * structure, the algorithm identifier and the hash. The HashFunction carried in Parameters picks
 * the expected identifier, through its algorithm name's index in HashAlgorithm.NAMES.
 */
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

    /** The digest algorithms' object identifiers, in the order of HashAlgorithm.NAMES. */
    private static final String[] DIGEST_OIDS = { null, "1.3.14.3.2.26", "2.16.840.1.101.3.4.2.4", "2.16.840.1.101.3.4.2.1", "2.16.840.1.101.3.4.2.2", "2.16.840.1.101.3.4.2.3", "1.2.840.113549.2.2", "1.2.840.113549.2.4", "1.2.840.113549.2.5" };

    public static final class Verification<T extends RsaKey> {
        /**
         * PKCS #1 v1.5: the signature raised to the public exponent must be 00 01, at least eight
         * FF bytes, 00, and a DigestInfo naming the digest's algorithm that ends in an octet
         * string holding the hash.
         */
        public Verifier createVerifier(T key, Parameters parameters) {
            return new Verifier(parameters.digest) {
                @Override
                public boolean verifyHash(byte[] hash, byte[] signature) {
                    // toByteArray drops the leading 00 byte, so a correctly padded block starts at
                    // 01 and is k - 1 bytes long.
                    byte[] block = new BigInteger(1, signature).modPow(key.exponent, key.modulus).toByteArray();
                    // k is the modulus length in bytes; 2048 bits give 256.
                    int k = (key.modulus.bitLength() + 7) / 8;
                    int i = 1;
                    while (i < block.length && block[i] == (byte) 0xFF)
                        i++;
                    int end = block.length - hash.length;
                    // indexOf gives -1 for an unknown name; the later algorithm > 0 test also
                    // rejects index 0, whose DIGEST_OIDS entry is null.
                    int algorithm = Arrays.asList(HashAlgorithm.NAMES).indexOf(parameters.digest.digest.getAlgorithm());
                    // After the 00 at i come SEQUENCE 30 with the remaining length, an inner
                    // SEQUENCE 30, OID tag 06 with its length, optional NULL 05 00, and OCTET
                    // STRING 04 holding the hash; i >= 9 means at least eight FF bytes. Example: k
                    // = 256 with a 9-byte OID, NULL and a 32-byte hash gives block length 255, i =
                    // 203, end = 223, block[i+2] = 49, block[i+4] = 13, and i + 9 + 9 = 221 = end
                    // - 2.
                    return block.length == k - 1 && block[0] == 1 && i >= 9 && end - 2 > i + 6 && block[i] == 0
                            && block[i + 1] == 0x30 && block[i + 2] == block.length - i - 3
                            && block[i + 3] == 0x30 && block[i + 4] == end - i - 7 && block[i + 5] == 6
                            && (i + 7 + block[i + 6] == end - 2
                                    || i + 9 + block[i + 6] == end - 2 && block[end - 4] == 5 && block[end - 3] == 0)
                            && block[end - 2] == 4 && block[end - 1] == hash.length && algorithm > 0
                            && ObjectIdentifier.fromContents(Arrays.copyOfRange(block, i + 7, i + 7 + block[i + 6])).value.equals(DIGEST_OIDS[algorithm])
                            && Arrays.equals(Arrays.copyOfRange(block, end, block.length), hash);
                }
            };
        }
    }
}
