package app.core;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Checks a signature against the digest of everything written to getStream; write all the signed
 * data before calling verify, which finishes the digest.
 */
public abstract class Verifier {
    public final HashFunction digest;
    public final SignatureStream stream;

    public Verifier(HashFunction digest) {
        this.digest = digest;
        this.stream = new SignatureStream(digest);
    }

    public SignatureStream getStream() {
        return stream;
    }

    public boolean verify(byte[] signature) throws GeneralSecurityException, IOException {
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return verifyHash(hash, signature);
    }

    public abstract boolean verifyHash(byte[] hash, byte[] signature) throws IOException;
}
