package app.core;

/**
 * A wrapper around one object. getDerObject and value are one method under two names: each
 * implementation overrides one of them and the default of the other reads it.
 */
public interface Asn1Holder extends Asn1Convertible {
    default DerObject getDerObject() {
        return value();
    }

    default DerObject value() {
        return getDerObject();
    }

    @Override
    default DerObject toObject() {
        return getDerObject();
    }
}
