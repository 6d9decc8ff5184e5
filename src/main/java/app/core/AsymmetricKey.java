/*
 * Marker for key data of a public/private key scheme; it declares nothing.
 */
package app.core;

public interface AsymmetricKey extends KeyData {
}
