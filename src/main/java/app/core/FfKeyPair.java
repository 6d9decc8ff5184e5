/*
 * Pairs a public and a private key, both untyped and fixed at construction.
 */
package app.core;

public class FfKeyPair {
    public final Object publicKey;
    public final Object privateKey;

    public FfKeyPair(Object publicKey, Object privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
