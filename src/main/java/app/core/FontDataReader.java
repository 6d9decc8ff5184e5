/*
 * Thin reader over an OpcodeReader: readUInt16 returns the stream's signed short as it is, so
 * callers mask it with 0xFFFF, and readData reads a byte array of the given length.
 */
package app.core;

public class FontDataReader {
    public final OpcodeReader stream;

    public FontDataReader(OpcodeReader stream) {
        this.stream = stream;
    }

    public short readUInt16() {
        return stream.readShort();
    }

    public byte[] readData(int length) {
        return stream.readByteArray(length);
    }
}
