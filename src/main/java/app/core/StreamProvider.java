/*
 * A source of a DER object; toPrimitive by default returns openSafely's result as a TransformMat.
 */
package app.core;

public interface StreamProvider {
    DerObject openSafely();

    default TransformMat toPrimitive() {
        return openSafely();
    }
}
