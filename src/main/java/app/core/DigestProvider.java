package app.core;

/**
 * Finds the names of algorithms.
 */
public interface DigestProvider {
}
