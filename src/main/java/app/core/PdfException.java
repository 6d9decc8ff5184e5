/*
 * Base for unchecked exceptions built from a message and a cause.
 */
package app.core;

public abstract class PdfException extends RuntimeException {
    public PdfException(String message, Throwable cause, int kind) {
        super(message, cause);
    }
}
