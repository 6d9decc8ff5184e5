/*
 * Holds one Encoding2 value for a reader, set once at construction.
 */
package app.core;

public final class ReaderSettings {
    public final Encoding2 encoding;

    public ReaderSettings(Encoding2 encoding) {
        this.encoding = encoding;
    }
}
