/*
 * Holds FailedException, an unchecked exception carrying only a message.
 */
package app.core;

public final class SelfTest {
    public static class FailedException extends RuntimeException {
        public FailedException(String message) {
            super(message);
        }
    }
}
