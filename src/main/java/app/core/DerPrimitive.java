/*
 * Base for DER values held as a byte array plus a pad-bit count. Subclasses supply contentLength
 * and writeContents, and the final encodedLength and encode pass straight through to them.
 * Equality and hashing use the pad bits and the array contents, not the array identity.
 */
package app.core;

import java.io.IOException;
import java.util.Arrays;

/**
 * Bits of a BIT STRING: the data bytes and the number of unused bits in the last one.
 */
public abstract class DerPrimitive extends DerObject {
    public final byte[] data;
    public final int padBits;

    public DerPrimitive(byte[] data, int padBits) {
        this.data = data;
        this.padBits = padBits;
    }

    public abstract int contentLength();

    public abstract void writeContents(TagWriter output) throws IOException;

    @Override
    public final int encodedLength() {
        // DerSequenceObject adds this number into its length header, so it must equal the number
        // of bytes writeContents actually writes.
        return contentLength();
    }

    @Override
    public final void encode(TagWriter out) throws IOException {
        writeContents(out);
    }

    @Override
    public final boolean valueEquals(DerObject other) {
        return other instanceof DerPrimitive && padBits == ((DerPrimitive) other).padBits && Arrays.equals(data, ((DerPrimitive) other).data);
    }

    @Override
    public final int hashCode() {
        // Equal values give equal hashes, because valueEquals compares exactly these two parts.
        return Arrays.hashCode(data) ^ padBits;
    }
}
