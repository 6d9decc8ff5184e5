/*
 * Declares a single dispose method that takes no arguments and returns nothing.
 */
package app.core;

public interface Disposable {
    void dispose();
}
