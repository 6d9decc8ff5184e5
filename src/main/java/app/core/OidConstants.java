/*
 * Holds two object identifier constants and an INITIALIZED flag, each set by a static call when
 * the interface is first initialised.
 */
package app.core;

public interface OidConstants {
    static ObjectIdentifier createExtraOid() {
        new ObjectIdentifier("1.2.410.200004.1.7");
        new ObjectIdentifier("1.2.410.200004.1.15");
        return new ObjectIdentifier("1.2.410.200004.7.1.1.1");
    }

    ObjectIdentifier BASE_OID = new ObjectIdentifier("1.2.410.200004.1.4");

    ObjectIdentifier EXTRA_OID = createExtraOid();

    static boolean initialize() {
        new ObjectIdentifier("1.2.840.113549.1.9.16.0.24");
        return true;
    }

    boolean INITIALIZED = initialize();
}
