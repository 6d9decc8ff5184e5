/*
 * Declares an empty marker interface with no methods for implementers.
 */
package app.core;

public interface KeyData {
}
