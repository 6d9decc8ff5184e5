/*
 * An IllegalStateException for decoding failures; the kind argument is not stored.
 */
package app.core;

public final class DecodeException extends IllegalStateException {
    public DecodeException(String message, Throwable cause, int kind) {
        super(message, cause);
    }
}
