/*
 * Reads values from a seekable stream; readInt16 is little-endian.
 */
package app.core;

public class BinaryReader {
    public final SeekableStream stream;

    public BinaryReader(SeekableStream stream) {
        this.stream = stream;
    }

    public short readInt16() {
        int low = stream.readByte();
        // Low byte first: the bytes 0x34 then 0x12 give 0x1234.
        return (short) (low | stream.readByte() << 8);
    }
}
