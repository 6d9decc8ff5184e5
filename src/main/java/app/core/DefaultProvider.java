package app.core;

import java.util.HashMap;

/**
 * Names of the public key algorithms, by object identifier.
 */
public final class DefaultProvider implements DigestProvider {
    public static final HashMap<ObjectIdentifier, String> names = new HashMap<>();

    static {
        names.put(new ObjectIdentifier("1.2.840.10045.2.1"), "ECDSA");
        names.put(new ObjectIdentifier("1.2.840.10040.4.1"), "DSA");
        names.put(new ObjectIdentifier("1.2.840.113549.1.1.1"), "RSA");
    }
}
