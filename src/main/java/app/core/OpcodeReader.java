/*
 * Reads single bytes, byte runs and 16-, 24- and 32-bit integers from a ByteStream. The byte order
 * is fixed at construction, and every multi-byte read goes through readUnsigned. The many alias
 * methods only forward to these reads. The input, source, buffer, table and wordStream fields all
 * refer to this same reader.
 */
package app.core;

import java.io.EOFException;
import java.util.Arrays;

public class OpcodeReader {
    public final ByteStream stream;
    public final OpcodeReader input = this;
    public final OpcodeReader source = this;
    public final OpcodeReader buffer = this;
    public final OpcodeReader table = this;
    public final OpcodeReader wordStream = this;
    private final boolean littleEndian;

    public OpcodeReader(ByteStream stream, int byteOrder) {
        this.stream = stream;
        // Any nonzero byteOrder means little-endian, and 0 means big-endian.
        this.littleEndian = byteOrder != 0;
    }

    public boolean isEndOfData() {
        return stream.isEof();
    }

    public byte readByte() {
        int value = stream.readByte();
        // A negative value from the stream marks the end of data. It becomes an EOFException,
        // thrown unchecked through sneakyThrow.
        if (value < 0) {
            throw sneakyThrow(new EOFException());
        }
        return (byte) value;
    }

    public byte readSignedByte() {
        return readByte();
    }

    /**
     * At the end of data this stops early and returns only the bytes read, so the result can be
     * shorter than count, or even empty.
     */
    public byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        int done = 0;
        while (done < count) {
            int read = stream.read(bytes, done, count - done);
            if (read <= 0) {
                return Arrays.copyOf(bytes, done);
            }
            done += read;
        }
        return bytes;
    }

    public byte[] readByteArray(int count) {
        return readBytes(count);
    }

    private long readUnsigned(int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            long next = readByte() & 255;
            // For example, the bytes 0x12 then 0x34 give 0x1234 when big-endian and 0x3412 when
            // little-endian.
            value = littleEndian ? value | next << (8 * i) : value << 8 | next;
        }
        return value;
    }

    public short readShort() {
        // The value is cut to a signed short, so 0xFFFF comes back as -1 from this method and from
        // every alias that calls it.
        return (short) readUnsigned(2);
    }

    public short readWord() {
        return readShort();
    }

    public short readSignedWord() {
        return readShort();
    }

    public short readInt16() {
        return readShort();
    }

    public short readUInt16() {
        return readShort();
    }

    public short readUShort() {
        return readShort();
    }

    public int readUInt24() {
        return (int) readUnsigned(3);
    }

    public int readInt() {
        // The value is cut to int. readUnsignedInt keeps all 32 bits as a long, so 0xFFFFFFFF is
        // 4294967295 there.
        return (int) readUnsigned(4);
    }

    public int readInt32() {
        return readInt();
    }

    public int readUInt32() {
        return readInt();
    }

    public long readUnsignedInt() {
        return readUnsigned(4);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
