/*
 * Unchecked ASN.1 failure, raised as an IllegalStateException with the given message.
 */
package app.core;

public final class Asn1Failure extends IllegalStateException {
    public Asn1Failure(String message, int kind) {
        super(message);
    }
}
