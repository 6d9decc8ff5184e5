/*
 * Writes unsigned integers of 1, 2, 3 and 4 bytes, most significant byte first, building a small
 * array for each call.
 */
package app.core;

/**
 * Writes big-endian values straight through to a FontOutput.
 */
public final class BinaryWriter {
    public final FontOutput output;

    public BinaryWriter(FontOutput output) {
        this.output = output;
    }

    public void writeByte(byte value) {
        output.write(new byte[] {value}, 0, 1);
    }

    public void writeUInt16(int value) {
        output.write(new byte[] {(byte) (value >> 8), (byte) value}, 0, 2);
    }

    public void writeUInt24(int value) {
        // Only the low 24 bits are kept: 0x123456 writes 0x12, 0x34, 0x56.
        output.write(new byte[] {(byte) (value >> 16), (byte) (value >> 8), (byte) value}, 0, 3);
    }

    public void writeUInt32(int value) {
        output.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, 0, 4);
    }
}
