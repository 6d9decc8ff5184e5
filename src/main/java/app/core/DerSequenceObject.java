/*
 * Holds the elements of a SEQUENCE and re-encodes them. encode writes tag 0x30, then the total of
 * the elements' encodedLength values, then each element in list order. The header is therefore
 * correct only while each element's encodedLength matches what its encode writes.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A SEQUENCE read back from DER.
 */
public final class DerSequenceObject extends DerObject {
    public final ArrayList<DerObject> elements;

    public DerSequenceObject(ArrayList<DerObject> elements) {
        this.elements = elements;
    }

    public DerObject elementAt(int index) {
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }

    /**
     * The encoding argument is not consulted; the result is always this object's own encoding.
     */
    public byte[] getEncoded(String encoding) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        encode(new TagWriter(bytes));
        return bytes.toByteArray();
    }

    /**
     * The total is recomputed on every call by walking the elements; no length is cached.
     */
    public int contentLength() throws IOException {
        int length = 0;
        for (DerObject element : elements)
            length += element.encodedLength();
        return length;
    }

    @Override
    public int encodedLength() throws IOException {
        int length = contentLength();
        // Adds the tag byte and the length field to the content length.
        return 1 + Asn1Lengths.lengthOf(length) + length;
    }

    @Override
    public void encode(TagWriter out) throws IOException {
        out.write(48);
        // contentLength is called again here, so the elements are walked once for the header and
        // once more to write them.
        out.writeLength(contentLength());
        for (DerObject element : elements)
            element.encode(out);
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public boolean valueEquals(DerObject other) {
        // ArrayList.equals compares the two lists element by element and in order.
        return other instanceof DerSequenceObject && elements.equals(((DerSequenceObject) other).elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
