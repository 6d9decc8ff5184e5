/*
 * Reads the table header, keeps its bytes, and writes them back with the current numGlyphs, which
 * may change, patched in at offset 4.
 */
package app.core;

import java.nio.ByteBuffer;

/**
 * The 'maxp' table: 6 bytes for version 0.5, 32 bytes for version 1.0.
 */
public final class MaxpTable {
    public final byte[] data;
    public short numGlyphs;

    public MaxpTable(OpcodeReader reader) {
        byte[] head = reader.readByteArray(6);
        ByteBuffer buffer = ByteBuffer.wrap(head);
        // numGlyphs is the big-endian 16-bit value at offset 4, following the 4-byte version.
        numGlyphs = buffer.getShort(4);
        // Only version 1.0 reads 26 more bytes; any other version keeps just the 6 bytes already
        // read.
        if (buffer.getInt(0) == 0x10000) {
            data = new byte[32];
            System.arraycopy(head, 0, data, 0, 6);
            System.arraycopy(reader.readByteArray(26), 0, data, 6, 26);
        } else {
            data = head;
        }
    }

    public byte[] toBytes() {
        // Works on a copy, so data keeps the value that was read.
        byte[] bytes = data.clone();
        ByteBuffer.wrap(bytes).putShort(4, numGlyphs);
        return bytes;
    }
}
