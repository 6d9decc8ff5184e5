/*
 * Writes bytes and big-endian shorts to a ByteStream. StreamOutput exposes the same stream as a
 * java.io.OutputStream that forwards the low byte of each int.
 */
package app.core;

import java.io.OutputStream;

/**
 * Big-endian writer over a stream.
 */
public final class BinaryOutput {
    public final StreamOutput output;

    public BinaryOutput(ByteStream stream) {
        this.output = new StreamOutput(stream);
    }

    public ByteStream getStream() {
        return output.stream;
    }

    public void write(byte[] data, int off, int len) {
        // Writes go to the stream directly, not through the StreamOutput wrapper.
        output.stream.write(data, off, len);
    }

    public void writeByte(byte value) {
        output.stream.writeByte(value);
    }

    public void writeShort(int value) {
        // High byte first: 0x1234 is written as 0x12 then 0x34, and bits above 16 are dropped.
        write(new byte[] { (byte) (value >> 8), (byte) value }, 0, 2);
    }

    public static final class StreamOutput extends OutputStream {
        public final ByteStream stream;

        public StreamOutput(ByteStream stream) {
            this.stream = stream;
        }

        @Override
        public void write(int b) {
            stream.writeByte((byte) b);
        }
    }
}
