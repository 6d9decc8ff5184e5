/*
 * Builds the bytes of a format 4 cmap subtable from a code-to-glyph mapping. Codes are grouped
 * into delta segments, and the 0xFFFF terminator segment is appended. The header with its
 * binary-search fields is then written, followed by the four segment arrays.
 */
package app.core;

import java.io.ByteArrayOutputStream;

/**
 * A format 4 subtable, for codes up to U+FFFF.
 */
public final class BmpCmapTable extends CmapTable {
    public BmpCmapTable(IdTable<Integer> mapping, int language, int platformId, int encodingId) {
        super(mapping, language, platformId, encodingId);
    }

    /**
     * Each run of consecutive codes with consecutive glyphs becomes a segment with an idDelta and
     * no idRangeOffset; the last segment maps 0xFFFF.
     */
    @Override
    public byte[] subtableBytes() {
        IntList starts = new IntList();
        IntList ends = new IntList();
        IntList deltas = new IntList();
        for (int i = 0; i < mapping.size; i++) {
            int code = mapping.keyAt(i);
            int glyph = mapping.valueAt(i);
            // Stops at the first code of 0xFFFF or above; 0xFFFF itself is mapped by the
            // terminator segment.
            if (code >= 0xFFFF) {
                break;
            }
            int last = ends.size - 1;
            // A code joins the last segment only if it directly follows its end with the same
            // glyph-minus-code delta. Codes 65 and 66 mapped to glyphs 3 and 4 both have delta -62
            // and share one segment.
            if (last >= 0 && ends.values[last] == code - 1 && deltas.values[last] == glyph - code) {
                ends.values[last] = code;
            } else {
                starts.add(code);
                ends.add(code);
                deltas.add(glyph - code);
            }
        }
        starts.add(0xFFFF);
        ends.add(0xFFFF);
        // Delta 1 maps 0xFFFF to 0x10000, which is glyph 0 modulo 65536.
        deltas.add(1);
        int segments = ends.size;
        // Twice the largest power of two not above the segment count: 5 segments give searchRange
        // 8, entrySelector 2 and rangeShift 10 - 8 = 2.
        int searchRange = 2 * Integer.highestOneBit(segments);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, 4);
        // 14 header bytes, plus the 2-byte pad, plus 8 bytes per segment across the four arrays.
        writeShort(out, 16 + 8 * segments);
        writeShort(out, language);
        writeShort(out, 2 * segments);
        writeShort(out, searchRange);
        writeShort(out, Integer.numberOfTrailingZeros(searchRange / 2));
        writeShort(out, 2 * segments - searchRange);
        for (int i = 0; i < segments; i++) {
            writeShort(out, ends.values[i]);
        }
        // Reserved pad that separates endCode from startCode.
        writeShort(out, 0);
        for (int i = 0; i < segments; i++) {
            writeShort(out, starts.values[i]);
        }
        for (int i = 0; i < segments; i++) {
            writeShort(out, deltas.values[i]);
        }
        for (int i = 0; i < segments; i++) {
            // Every idRangeOffset is 0, so each glyph is the code plus its segment's idDelta.
            writeShort(out, 0);
        }
        return out.toByteArray();
    }
}
