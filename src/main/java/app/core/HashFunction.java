package app.core;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest by its JCA name, such as "SHA-256".
 */
public final class HashFunction {
    public final MessageDigest digest;

    public HashFunction(String algorithm) throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance(algorithm);
    }

    public int getDigestSize() {
        return digest.getDigestLength();
    }

    public void update(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    /**
     * Writes the hash at offset and resets the digest.
     */
    public void doFinal(byte[] out, int offset) throws DigestException {
        digest.digest(out, offset, getDigestSize());
    }
}
