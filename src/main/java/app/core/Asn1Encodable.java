package app.core;

/**
 * A string value. getString and encodeHex are one method under two names: each implementation
 * overrides one of them and the default of the other reads it.
 */
public interface Asn1Encodable {
    default String getString() {
        return encodeHex();
    }

    default String encodeHex() {
        return getString();
    }
}
