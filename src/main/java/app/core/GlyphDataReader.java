package app.core;

/**
 * Reads glyph descriptions from the 'glyf' table through the offsets of the 'loca' table
 * (format 0: halved 16-bit offsets, format 1: 32-bit offsets).
 */
public class GlyphDataReader {
    public final OpcodeReader reader;
    public final TableRecord glyf;
    public final short indexToLocFormat;
    public final int[] offsets;

    public GlyphDataReader(OpcodeReader reader, TableRecord loca, TableRecord glyf, short indexToLocFormat) {
        this.reader = reader;
        this.glyf = glyf;
        this.indexToLocFormat = indexToLocFormat;
        reader.stream.seek(loca.offset);
        offsets = new int[(int) (loca.length / (indexToLocFormat == 0 ? 2 : 4))];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = indexToLocFormat == 0 ? (reader.readShort() & 0xFFFF) * 2 : reader.readInt();
        }
    }

    public int glyphCount() {
        return offsets.length - 1;
    }

    /**
     * The glyph description, empty for a glyph without outline or out of range.
     */
    public byte[] readGlyph(int glyphId) {
        if (glyphId < 0 || glyphId >= glyphCount() || offsets[glyphId + 1] <= offsets[glyphId]) {
            return new byte[0];
        }
        reader.stream.seek(glyf.offset + offsets[glyphId]);
        return reader.readByteArray(offsets[glyphId + 1] - offsets[glyphId]);
    }
}
