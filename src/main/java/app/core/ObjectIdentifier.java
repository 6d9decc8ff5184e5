/*
 * Converts an OBJECT IDENTIFIER between dotted text and DER content bytes. fromContents decodes
 * and getContents encodes. encode writes the bytes under tag 6, and encodedLength works from the
 * same bytes. Equality and hashing use only the dotted string.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * An OBJECT IDENTIFIER in dotted form, such as "1.2.840.10045.2.1".
 */
public final class ObjectIdentifier extends DerObject {
    public final String value;

    public ObjectIdentifier(String value) {
        this.value = value;
    }

    /**
     * The first two arcs share the first number (40 * first + second); every number is base 128
     * with the high bit set on all but its last byte.
     */
    public static ObjectIdentifier fromContents(byte[] contents) {
        StringBuilder text = new StringBuilder();
        BigInteger number = BigInteger.ZERO;
        for (byte b : contents) {
            // Each byte adds its low 7 bits to the current number. BigInteger is used so that arcs
            // of any size do not overflow.
            number = number.shiftLeft(7).or(BigInteger.valueOf(b & 0x7F));
            // A set high bit means more bytes of the same number follow.
            if ((b & 0x80) != 0)
                continue;
            if (text.length() == 0) {
                // The first number holds two arcs, and the first arc is capped at 2. For example,
                // 42 gives "1.2", and 100 gives "2.20" because 100 / 40 = 2 and 100 - 80 = 20.
                int first = Math.min(number.intValue() / 40, 2);
                text.append(first).append('.').append(number.subtract(BigInteger.valueOf(first * 40)));
            } else {
                text.append('.').append(number);
            }
            // Reset so the next number starts from zero.
            number = BigInteger.ZERO;
        }
        return new ObjectIdentifier(text.toString());
    }

    public byte[] getContents() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String[] arcs = value.split("\\.");
        // Arc 0 is folded into arc 1, so the loop starts at index 1. For example, "1.2.840"
        // encodes the numbers 42 and 840.
        for (int i = 1; i < arcs.length; i++) {
            BigInteger number = new BigInteger(arcs[i]);
            if (i == 1)
                number = number.add(BigInteger.valueOf(Integer.parseInt(arcs[0]) * 40L));
            // shift starts at the highest multiple of 7 below the bit length. For 840 (10 bits) it
            // starts at 7 and writes 0x86, and then 0x48 follows.
            for (int shift = (number.bitLength() - 1) / 7 * 7; shift > 0; shift -= 7)
                bytes.write(number.shiftRight(shift).intValue() & 0x7F | 0x80);
            bytes.write(number.intValue() & 0x7F);
        }
        return bytes.toByteArray();
    }

    @Override
    public int encodedLength() {
        // One tag byte, the length octets and the contents. getContents is rebuilt on every call.
        int length = getContents().length;
        return 1 + Asn1Lengths.lengthOf(length) + length;
    }

    @Override
    public void encode(TagWriter out) throws IOException {
        out.writeEncoded(6, getContents());
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean valueEquals(DerObject other) {
        return other instanceof ObjectIdentifier && value.equals(((ObjectIdentifier) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
