/*
 * Decodes a format 4 cmap subtable into a code-to-glyph IdTable. It seeks to the record's offset
 * and reads the header, the four segment arrays and the trailing glyph-id array as unsigned 16-bit
 * values. It then walks each segment's codes and keeps only those that map to a nonzero glyph.
 */
package app.core;

public final class Format4Reader {
    private Format4Reader() {
    }

    public static Format4Data read(OpcodeReader input, CmapRecord record) {
        input.buffer.stream.seek(record.offset);
        // Skips the format field.
        input.readShort();
        int length = input.readShort() & 0xFFFF;
        int language = input.readShort() & 0xFFFF;
        // The stored field is twice the segment count.
        int segments = (input.readShort() & 0xFFFF) / 2;
        // searchRange, entrySelector and rangeShift are not needed for a linear walk.
        input.readShort();
        input.readShort();
        input.readShort();
        int[] ends = readArray(input, segments);
        // Skips the reserved pad between the end and start arrays.
        input.readShort();
        int[] starts = readArray(input, segments);
        int[] deltas = readArray(input, segments);
        int[] rangeOffsets = readArray(input, segments);
        // idRangeOffset counts bytes from its own slot, which lies segments - i slots before glyphIds
        int[] glyphIds = readArray(input, Math.max(0, (length - 16 - 8 * segments) / 2));
        IdTable<Integer> mapping = new IdTable<>();
        for (int i = 0; i < segments; i++) {
            // 0xFFFF, the end of the final segment, is never mapped.
            for (int code = starts[i]; code <= ends[i] && code != 0xFFFF; code++) {
                int glyph;
                if (rangeOffsets[i] == 0) {
                    // Delta arithmetic wraps modulo 65536: code 65 with delta 65507 gives glyph
                    // 36.
                    glyph = (code + deltas[i]) & 0xFFFF;
                } else {
                    // Example: with 4 segments, segment 1 and range offset 8, index = 4 + (code -
                    // start) - 3, so the segment's first code reads glyphIds[1].
                    int index = rangeOffsets[i] / 2 + code - starts[i] - (segments - i);
                    // Indices outside the array and zero entries give glyph 0; otherwise the delta
                    // is added, wrapping.
                    glyph = index >= 0 && index < glyphIds.length && glyphIds[index] != 0 ? (glyphIds[index] + deltas[i]) & 0xFFFF : 0;
                }
                // Glyph 0 is left out, so unmapped codes are absent from the table.
                if (glyph != 0) {
                    mapping.put(code, glyph);
                }
            }
        }
        return new Format4Data(mapping, language);
    }

    public static int[] readArray(OpcodeReader input, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = input.readShort() & 0xFFFF;
        }
        return values;
    }
}
