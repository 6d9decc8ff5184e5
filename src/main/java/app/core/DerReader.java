/*
 * Parses DER from a byte array. readObject reads a one-byte tag and a length, copies that many
 * content bytes, and hands them to create, which builds a typed object by tag. A SEQUENCE is
 * parsed by a nested reader over its own contents, so nested structures recurse until every
 * element is consumed.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads DER objects from bytes.
 */
public final class DerReader {
    public final ByteArrayInputStream input;

    public DerReader(byte[] data) {
        input = new ByteArrayInputStream(data);
    }

    public int available() {
        return input.available();
    }

    public DerObject readObject() throws IOException {
        // read returns -1 once the input is exhausted, and the check below catches that.
        int tag = input.read();
        int length = input.read();
        // In long form the low 7 bits count the length bytes that follow, read big-endian: 0x82
        // 0x01 0x00 gives 256.
        if (length > 127) {
            int size = length & 0x7F;
            length = 0;
            while (size-- > 0)
                length = length << 8 | input.read();
        }
        // A length byte missing at the end reads as -1, and OR-ing it in makes the whole length
        // -1, so truncated input also ends here. Checking against available() before allocating
        // means a claimed length never exceeds the bytes that remain.
        if (tag < 0 || length < 0 || length > input.available())
            throw new EOFException();
        byte[] contents = new byte[length];
        // The check above guarantees enough bytes remain, so this read fills the whole array.
        input.read(contents, 0, length);
        return create(tag, contents);
    }

    /**
     * Tags without a class of their own come back as RawObject.
     */
    public static DerObject create(int tag, byte[] contents) throws IOException {
        switch (tag) {
            case 0x30: {
                ArrayList<DerObject> elements = new ArrayList<>();
                DerReader reader = new DerReader(contents);
                while (reader.available() > 0)
                    elements.add(reader.readObject());
                return new DerSequenceObject(elements);
            }
            case 2:
                // The contents are read as two's complement, so 0xFF gives -1 while 0x00 0x80
                // gives 128. Empty contents throw NumberFormatException.
                return new IntegerValue(new BigInteger(contents));
            case 3:
                // The first content byte is the count of unused bits, and the remaining bytes are
                // the data; empty contents throw.
                return new DerBitString(Arrays.copyOfRange(contents, 1, contents.length), contents[0]);
            case 6:
                return ObjectIdentifier.fromContents(contents);
            case 23:
                // Time values are kept as their ASCII text.
                return new UtcTime(new String(contents, StandardCharsets.US_ASCII));
            case 24:
                return new GeneralizedTime(new String(contents, StandardCharsets.US_ASCII));
            case 25:
                return new OctetStringValue(contents);
            case 28:
                return new UniversalStringValue(contents);
            default:
                return new RawObject(tag, contents);
        }
    }

    /**
     * Keeps the tag and content bytes of an unrecognised object so that it re-encodes unchanged.
     */
    public static final class RawObject extends DerObject {
        public final int tag;
        public final byte[] contents;

        public RawObject(int tag, byte[] contents) {
            this.tag = tag;
            this.contents = contents;
        }

        @Override
        public int encodedLength() {
            // One tag byte, the size of the length field, and the contents.
            return 1 + Asn1Lengths.lengthOf(contents.length) + contents.length;
        }

        @Override
        public void encode(TagWriter out) throws IOException {
            out.writeEncoded(tag, contents);
        }

        @Override
        public boolean isConstructed() {
            // Bit 0x20 of the tag byte marks a constructed encoding.
            return (tag & 0x20) != 0;
        }

        @Override
        public boolean valueEquals(DerObject other) {
            return other instanceof RawObject && tag == ((RawObject) other).tag && Arrays.equals(contents, ((RawObject) other).contents);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(contents) ^ tag;
        }
    }
}
