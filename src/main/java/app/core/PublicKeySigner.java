/*
 * Pairs a public key with the name of the algorithm it goes with, both fixed at construction.
 */
package app.core;

import java.security.PublicKey;

public class PublicKeySigner {
    public final String algorithm;
    public final PublicKey key;

    public PublicKeySigner(String algorithm, PublicKey key) {
        this.algorithm = algorithm;
        this.key = key;
    }
}
