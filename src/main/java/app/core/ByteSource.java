package app.core;

/**
 * Supplies bytes on demand.
 */
public interface ByteSource {
    byte[] getBytes();
}
