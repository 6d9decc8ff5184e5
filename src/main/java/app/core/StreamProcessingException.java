/*
 * An unchecked exception whose only constructor takes a message and a cause.
 */
package app.core;

public final class StreamProcessingException extends RuntimeException {
    public StreamProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
