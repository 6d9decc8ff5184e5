package app.core;

/**
 * Scheme object identifiers in dotted form. All share one prefix and differ only in the last two
 * arcs.
 */
public interface ObjectIds {
    ObjectIdentifier SCHEME_ID_2 = new ObjectIdentifier("1.2.392.200011.61.1.1.1.2");
    ObjectIdentifier SCHEME_ID_3 = new ObjectIdentifier("1.2.392.200011.61.1.1.1.3");
    ObjectIdentifier SCHEME_ID_4 = new ObjectIdentifier("1.2.392.200011.61.1.1.1.4");
    ObjectIdentifier SCHEME_ID_3_2 = new ObjectIdentifier("1.2.392.200011.61.1.1.3.2");
    ObjectIdentifier SCHEME_ID_3_3 = new ObjectIdentifier("1.2.392.200011.61.1.1.3.3");
    ObjectIdentifier SCHEME_ID_3_4 = new ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
}
