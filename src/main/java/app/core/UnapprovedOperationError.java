/*
 * An Error thrown with a message for an operation that is not approved.
 */
package app.core;

public final class UnapprovedOperationError extends Error {
    public UnapprovedOperationError(String message) {
        super(message);
    }
}
