/*
 * Mutable box for one value of any type. It is null until set, and code can share and update it
 * through a final reference.
 */
package shared;

public final class Holder<T> {
    public T value;
}
