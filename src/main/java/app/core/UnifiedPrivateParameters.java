package app.core;

/**
 * The two private keys of a unified (static and ephemeral) key agreement.
 */
public final class UnifiedPrivateParameters {
    public final EcPrivateKey staticPrivateKey;
    public final EcPrivateKey ephemeralPrivateKey;

    public UnifiedPrivateParameters(EcPrivateKey staticPrivateKey, EcPrivateKey ephemeralPrivateKey) {
        this.staticPrivateKey = staticPrivateKey;
        this.ephemeralPrivateKey = ephemeralPrivateKey;
    }
}
