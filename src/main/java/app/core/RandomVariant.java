/*
 * Holds the name of a random generator algorithm, fixed at construction.
 */
package app.core;

public final class RandomVariant {
    public final String algorithm;

    public RandomVariant(String algorithm) {
        this.algorithm = algorithm;
    }
}
