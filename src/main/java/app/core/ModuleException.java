/*
 * An unchecked exception that carries a message and, optionally, a cause.
 */
package app.core;

public class ModuleException extends RuntimeException {
    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
