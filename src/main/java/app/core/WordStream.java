/*
 * Reads little-endian integers from a ByteStream, building each wider value from two narrower
 * reads.
 */
package app.core;

import java.util.Arrays;

/**
 * Little-endian reader over a stream; encoding decodes the strings read from it.
 */
public final class WordStream {
    public ByteStream stream;
    public ByteStream baseStream;
    public Encoding2 encoding;

    public WordStream(ByteStream stream) {
        this.stream = stream;
        this.baseStream = stream;
    }

    public byte readByte() {
        int value = stream.readByte();
        // A negative result from the stream marks its end and becomes an exception.
        if (value < 0)
            throw new IllegalStateException("Unable to read beyond the end of the stream.");
        return (byte) value;
    }

    public byte[] readBytes(int count) {
        byte[] data = new byte[count];
        int read = 0;
        while (read < count) {
            int n = stream.read(data, read, count - read);
            // At end of stream the bytes read so far are returned, so the result can be shorter
            // than count.
            if (n <= 0)
                return Arrays.copyOf(data, read);
            read += n;
        }
        return data;
    }

    public short readShort() {
        // Java evaluates the left operand first, so the first byte read is the low byte: bytes
        // 0x34 then 0x12 give 0x1234.
        return (short) ((readByte() & 0xFF) | (readByte() & 0xFF) << 8);
    }

    public int readUInt16() {
        return readShort() & 0xFFFF;
    }

    public int readInt() {
        // The first 16-bit word is the low half; readUInt16 keeps each half unsigned, so the OR
        // carries no sign bits.
        return readUInt16() | readUInt16() << 16;
    }

    public long readUInt32() {
        // The mask keeps the full unsigned 32-bit range in a long.
        return readInt() & 0xFFFFFFFFL;
    }

    public void skip(int count) {
        stream.skip(stream.getLimit() + count);
    }
}
