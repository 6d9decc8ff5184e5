package app.core;

/**
 * What a signer is initialised with.
 */
public interface KeyParameters {
}
