/*
 * An IllegalStateException that carries a message.
 */
package app.core;

public final class WrappedException extends IllegalStateException {
    public WrappedException(String message, int kind) {
        super(message);
    }
}
