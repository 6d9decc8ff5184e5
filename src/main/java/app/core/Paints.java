/*
 * Holds one shared default ContextPath; the class cannot be instantiated.
 */
package app.core;

public final class Paints {
    public static final ContextPath DEFAULT = new ContextPath();

    private Paints() {
    }
}
