package app.core;

/**
 * A public key that signatures are checked with.
 */
public interface VerificationKey extends AsymmetricKey {
}
