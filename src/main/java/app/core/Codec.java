package app.core;

/**
 * Converts values of T to and from a serialized form.
 */
public interface Codec<T> {
}
