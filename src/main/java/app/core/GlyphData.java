/*
 * Serializes the hdmx table big-endian: a 2-byte version, a 2-byte record count and a 4-byte
 * record size. Each record holds its pixel size, its largest width and numGlyphs widths. The rest
 * of each record stays zero, so recordSize must be at least numGlyphs + 2.
 */
package app.core;

/**
 * The 'hdmx' table: device records of recordSize bytes each, padded with zeros.
 */
public final class GlyphData {
    public short version;
    public int numGlyphs;
    public int recordSize;
    public GlyphRow[] records;

    public byte[] build() {
        byte[] data = new byte[8 + records.length * recordSize];
        data[0] = (byte) (version >> 8);
        data[1] = (byte) version;
        data[2] = (byte) (records.length >> 8);
        data[3] = (byte) records.length;
        for (int i = 0; i < 4; i++) {
            data[4 + i] = (byte) (recordSize >> (24 - 8 * i));
        }
        for (int i = 0; i < records.length; i++) {
            int offset = 8 + i * recordSize;
            data[offset] = records[i].pixelSize;
            data[offset + 1] = records[i].maxWidth;
            System.arraycopy(records[i].widths, 0, data, offset + 2, numGlyphs);
        }
        return data;
    }
}
