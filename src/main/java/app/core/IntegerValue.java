/*
 * Represents an ASN.1 INTEGER for DER encoding. The content is BigInteger's two's-complement
 * big-endian bytes under tag 2. encodedLength adds one tag byte and the size of the length field
 * to the content size. Equality compares values, consistent with hashCode.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;

/**
 * An INTEGER.
 */
public final class IntegerValue extends DerObject implements StreamProvider {
    public final BigInteger value;

    public IntegerValue(BigInteger value) {
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public DerObject openSafely() {
        // The object is already decoded, so it returns itself.
        return this;
    }

    @Override
    public int encodedLength() {
        // For example, 128 gives the bytes 00 80, so the content length is 2 and the total is 1 +
        // lengthOf(2) + 2.
        int length = value.toByteArray().length;
        return 1 + Asn1Lengths.lengthOf(length) + length;
    }

    @Override
    public void encode(TagWriter out) throws IOException {
        out.writeEncoded(2, value.toByteArray());
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean valueEquals(DerObject other) {
        return other instanceof IntegerValue && value.equals(((IntegerValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
