/*
 * Encodes a code-to-glyph mapping as a format 12 cmap subtable. One pass over the mapping merges
 * runs into sequential groups, which are buffered separately so the header can carry the group
 * count and total length first. Platform 3 and encoding 10 are passed to CmapTable.
 */
package app.core;

import java.io.ByteArrayOutputStream;

/**
 * A Windows Unicode full-repertoire (3, 10) format 12 subtable.
 */
public final class Format12CmapTable extends CmapTable {
    public Format12CmapTable(IdTable<Integer> mapping, int language) {
        super(mapping, language, 3, 10);
    }

    /**
     * Each run of consecutive codes with consecutive glyphs becomes one group.
     */
    @Override
    public byte[] subtableBytes() {
        ByteArrayOutputStream groups = new ByteArrayOutputStream();
        int count = 0;
        int start = -1;
        int end = -1;
        int startGlyph = 0;
        // Running one step past the end adds a sentinel with code -1, which never extends a run,
        // so the last group is flushed.
        for (int i = 0; i <= mapping.size; i++) {
            int code = i < mapping.size ? mapping.keyAt(i) : -1;
            int glyph = i < mapping.size ? mapping.valueAt(i) : 0;
            // A run grows while each code follows the previous one and its glyph keeps the same
            // offset from its code: 65..67 mapped to glyphs 10..12 form one group (65, 67, 10),
            // and 70 mapped to 20 starts a new one.
            if (start >= 0 && code == end + 1 && glyph == startGlyph + code - start) {
                end = code;
                continue;
            }
            // start is -1 only before the first entry, so nothing is written on that step.
            if (start >= 0) {
                writeInt(groups, start);
                writeInt(groups, end);
                writeInt(groups, startGlyph);
                count++;
            }
            start = code;
            end = code;
            startGlyph = glyph;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, 12);
        writeShort(out, 0);
        // The length is the 16-byte header plus 12 bytes per group; an empty mapping gives 16 and
        // zero groups.
        writeInt(out, 16 + 12 * count);
        writeInt(out, language);
        writeInt(out, count);
        byte[] data = groups.toByteArray();
        out.write(data, 0, data.length);
        return out.toByteArray();
    }
}
