/*
 * Pairs a public and a private KeyData, both fixed at construction.
 */
package app.core;

public final class AsymmetricKeyPair {
    public final KeyData publicKey;
    public final KeyData privateKey;

    public AsymmetricKeyPair(KeyData publicKey, KeyData privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
