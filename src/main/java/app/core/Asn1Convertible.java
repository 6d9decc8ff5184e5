/*
 * Gives a DER object form of a value through toObject.
 */
package app.core;

public interface Asn1Convertible {
    DerObject toObject();
}
