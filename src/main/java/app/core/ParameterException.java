/*
 * An unchecked argument exception that carries only a message.
 */
package app.core;

public final class ParameterException extends IllegalArgumentException {
    public ParameterException(String message) {
        super(message);
    }
}
