/*
 * Holds the elements of an ASN.1 sequence in order in a Vector and leaves encoding and length to
 * subclasses. getEncoded runs the subclass's encodeTo into an in-memory buffer and returns the
 * bytes. The Vector is synchronized, but elements() walks the live Vector, so changes made during
 * a walk show up in it.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A sequence of elements, each a StreamProvider.
 */
public abstract class AsnNode {
    public final Vector<Object> items;

    public AsnNode() {
        items = new Vector<>();
    }

    public AsnNode(ItemList list) {
        // new Vector copies the list's items, so later additions to the ItemList do not show up
        // here.
        items = new Vector<>(list.items);
    }

    public AsnNode(StreamProvider element) {
        this();
        items.addElement(element);
    }

    public AsnNode(StreamProvider[] elements) {
        this();
        // Elements are appended in array order, which is the order elements() gives.
        for (StreamProvider element : elements)
            items.addElement(element);
    }

    public abstract void encodeTo(DerOutputStream out) throws IOException;

    public abstract int getTotalLength() throws IOException;

    public final Enumeration elements() {
        return items.elements();
    }

    /**
     * Lengths are always definite, so every encoding name gives the DER bytes.
     */
    public final byte[] getEncoded(String encoding) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        encodeTo(new DerOutputStream(bytes));
        return bytes.toByteArray();
    }
}
