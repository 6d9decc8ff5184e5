/*
 * Maps a numeric identifier to a JCA digest name. It hashes either in one call or through a
 * reusable HashFunction.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A hash algorithm by identifier: 1 SHA-1, 2 SHA-224, 3 SHA-256, 4 SHA-384, 5 SHA-512, 6 MD2,
 * 7 MD4, 8 MD5.
 */
public final class HashAlgorithm {
    /**
     * Index 0 has no algorithm; an id above 8 throws an index error.
     */
    public static final String[] NAMES = { null, "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512", "MD2", "MD4", "MD5" };

    public final String name;

    public HashAlgorithm(int id) {
        name = NAMES[id];
    }

    public byte[] computeHash(byte[] data, int offset, int count) {
        try {
            // A fresh digest per call keeps calls independent. A missing provider becomes an
            // unchecked IllegalStateException.
            MessageDigest digest = MessageDigest.getInstance(name);
            digest.update(data, offset, count);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HashFunction createDigest(int id) throws NoSuchAlgorithmException {
        return new HashFunction(NAMES[id]);
    }
}
