/*
 * Holds one shared zero-length int array, so callers need not allocate their own.
 */
package app.core;

public final class EmptyArrays {
    public static final int[] INT = new int[0];
}
