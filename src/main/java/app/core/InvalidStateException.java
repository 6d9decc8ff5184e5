/*
 * IllegalStateException subtype that carries only a message.
 */
package app.core;

public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String message) {
        super(message);
    }
}
