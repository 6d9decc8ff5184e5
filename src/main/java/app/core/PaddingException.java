/*
 * A checked exception that carries only a message, with no cause.
 */
package app.core;

public final class PaddingException extends Exception {
    public PaddingException(String message) {
        super(message);
    }
}
