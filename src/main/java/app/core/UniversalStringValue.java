/*
 * Holds the content bytes of an ASN.1 UniversalString and writes them with tag 28 through
 * DerOutputStream. Equality and hashing depend only on the content bytes. toString gives '#'
 * followed by the hex of the full encoding, including the tag and length bytes.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class UniversalStringValue
        extends Asn1Object implements Asn1Encodable {
    public final byte[] contents;

    public UniversalStringValue(byte[] contents) {
        this.contents = Arrays2.copy(contents);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        // One tag byte, then the length field's size from Asn1Lengths, then the contents: 8
        // content bytes with a one-byte length field make 10.
        return Asn1Lengths.lengthOf(this.contents.length) + 1 + this.contents.length;
    }

    @Override
    public final void encode(DerOutputStream out) throws IOException {
        out.writeEncoded(28, Arrays2.copy(this.contents));
    }

    @Override
    public final boolean equalsValue(Asn1Object other) {
        if (!(other instanceof UniversalStringValue))
            return false;
        return Arrays2.areEqual(this.contents, ((UniversalStringValue)other).contents);
    }

    @Override
    public final int hashCode() {
        return Arrays2.hash(this.contents);
    }

    @Override
    public final String toString() {
        return encodeHex();
    }

    @Override
    public final String encodeHex() {
        StringBuffer buf = new StringBuffer();
        buf.append('#');
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DerOutputStream aOut = new DerOutputStream(bOut);
        try {
            aOut.writeObject(this);
        } catch (IOException e) {
            // The failure is rethrown as Asn1Failure, which needs no throws clause, so encodeHex
            // declares no checked exception.
            throw new Asn1Failure("internal error encoding UniversalString", 1);
        }
        byte[] string = bOut.toByteArray();
        for (int i = 0; i != string.length; i++) {
            // Each byte is split into high and low four-bit halves, high first; masking with 0xF
            // drops the sign extension, so byte 0xA5 gives 'A' then '5'.
            buf.append(HEX_DIGITS[string[i] >>> 4 & 0xF]);
            buf.append(HEX_DIGITS[string[i] & 0xF]);
        }
        return buf.toString();
    }

    public static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}
