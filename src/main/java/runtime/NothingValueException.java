/*
 * Unchecked exception that carries no message and no cause.
 */
package runtime;

public class NothingValueException extends RuntimeException {
    public NothingValueException() {
        super();
    }
}
