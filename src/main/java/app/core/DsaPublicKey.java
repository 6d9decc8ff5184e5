/*
 * Wraps a JCA DSA public key so that it can be passed as a VerificationKey.
 */
package app.core;

import java.security.interfaces.DSAPublicKey;

public final class DsaPublicKey implements VerificationKey {
    public final DSAPublicKey key;

    public DsaPublicKey(DSAPublicKey key) {
        this.key = key;
    }
}
