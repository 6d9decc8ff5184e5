/*
 * Wraps one ObjectIdentifier that names an algorithm, fixed at construction.
 */
package app.core;

public final class AlgorithmIdentifier {
    public final ObjectIdentifier id;

    public AlgorithmIdentifier(ObjectIdentifier id) {
        this.id = id;
    }
}
