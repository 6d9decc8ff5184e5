/*
 * Unchecked exception whose message is passed straight to RuntimeException.
 */
package runtime;

public class UninitializedPropertyException extends RuntimeException {
    public UninitializedPropertyException(String message) {
        super(message);
    }
}
