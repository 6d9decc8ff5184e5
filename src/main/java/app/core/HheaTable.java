/*
 * Parses the 36-byte horizontal or vertical header, which share one layout, into editable fields
 * and writes them back. The constructor reads the bytes, rejects any major version other than 1,
 * and then reads fields at fixed big-endian offsets. toBytes overlays the current values on a copy
 * of the original bytes.
 */
package app.core;

import java.nio.ByteBuffer;

/**
 * The 36-byte 'hhea' or 'vhea' table (both share one layout); toBytes writes the named fields
 * back over the bytes read.
 */
public final class HheaTable {
    public final byte[] data;
    public final boolean horizontal;
    public short ascender;
    public short descender;
    public short lineGap;
    public short caretSlopeRise;
    public short caretSlopeRun;
    public short numberOfMetrics;

    public HheaTable(OpcodeReader reader, int horizontal) {
        // Any nonzero int counts as horizontal; the flag only chooses the error message.
        this.horizontal = horizontal != 0;
        data = reader.readByteArray(36);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The top 16 bits of the first int are the major version: 0x00010000 gives 1 and passes,
        // and 0x00020000 gives 2 and throws. The minor half is ignored.
        if (buffer.getInt(0) >>> 16 != 1) {
            throw new IllegalStateException(this.horizontal ? "Unexpected hhea table version." : "Unexpected vhea table version.");
        }
        ascender = buffer.getShort(4);
        descender = buffer.getShort(6);
        lineGap = buffer.getShort(8);
        caretSlopeRise = buffer.getShort(18);
        caretSlopeRun = buffer.getShort(20);
        numberOfMetrics = buffer.getShort(34);
    }

    public byte[] toBytes() {
        byte[] bytes = data.clone();
        ByteBuffer.wrap(bytes).putShort(4, ascender).putShort(6, descender).putShort(8, lineGap).putShort(18, caretSlopeRise)
                .putShort(20, caretSlopeRun).putShort(34, numberOfMetrics);
        return bytes;
    }
}
