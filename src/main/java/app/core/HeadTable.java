/*
 * Parses the fixed 54-byte font header into editable fields and writes them back. The constructor
 * keeps the raw bytes and reads each field at a fixed offset. toBytes copies those bytes and
 * overwrites the same offsets with the current field values, so bytes not mapped to a field pass
 * through unchanged. read and parse both take exactly 54 bytes from the reader.
 */
package app.core;

import java.nio.ByteBuffer;

/**
 * The 54-byte 'head' table; toBytes writes the named fields back over the bytes read.
 */
public final class HeadTable {
    public final byte[] data;
    public int checkSumAdjustment;
    public short unitsPerEm;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public short indexToLocFormat;

    public HeadTable(byte[] data) {
        this.data = data;
        // ByteBuffer is big-endian by default, which is the byte order of these offsets, and
        // absolute gets leave its position untouched.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        checkSumAdjustment = buffer.getInt(8);
        unitsPerEm = buffer.getShort(18);
        xMin = buffer.getShort(36);
        yMin = buffer.getShort(38);
        xMax = buffer.getShort(40);
        yMax = buffer.getShort(42);
        macStyle = buffer.getShort(44);
        indexToLocFormat = buffer.getShort(50);
    }

    public static HeadTable read(OpcodeReader reader) {
        return new HeadTable(reader.readByteArray(54));
    }

    public static HeadTable parse(OpcodeReader reader) {
        return read(reader);
    }

    public short getIndexToLocFormat() {
        return indexToLocFormat;
    }

    public byte[] toBytes() {
        // Cloning keeps data as it was read, so each call starts from the original bytes.
        byte[] bytes = data.clone();
        ByteBuffer.wrap(bytes).putInt(8, checkSumAdjustment).putShort(18, unitsPerEm).putShort(36, xMin).putShort(38, yMin)
                .putShort(40, xMax).putShort(42, yMax).putShort(44, macStyle).putShort(50, indexToLocFormat);
        return bytes;
    }
}
