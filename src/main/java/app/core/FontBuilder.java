/*
 * Builds a whole sfnt font file in one buffer: a 12-byte header, one 16-byte directory entry per
 * table in sorted tag order, then each table's data padded to 4 bytes. Directory entries and table
 * bodies are written in the same pass by jumping the buffer position. The head table's
 * checkSumAdjustment is filled in last, after the whole file has been summed.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Assembles an sfnt font file from its tables, written in tag order with checksums; the head
 * table gets its checkSumAdjustment.
 */
public class FontBuilder {
    /**
     * Expected table count of a rebuilt font, checked by build; 0 for no check.
     */
    public int numTables;
    public int sfntVersion = 0x10000;
    public final TableDirectory<byte[]> tables = new TableDirectory<>(true);

    public byte[] build() {
        ArrayList<String> tags = tables.keys();
        if (numTables != 0 && numTables != tags.size()) {
            throw new IllegalStateException("Unexpected font table count.");
        }
        Collections.sort(tags);
        int count = tags.size();
        // Example: two tables of 5 and 8 bytes need 12 + 32 + 8 + 8 = 60 bytes;
        // ByteBuffer.allocate zero-fills the padding.
        int size = 12 + 16 * count;
        for (String tag : tags) {
            size += (tables.get(tag).length + 3) & ~3;
        }
        ByteBuffer out = ByteBuffer.allocate(size);
        // searchRange is the largest power of two not above the count, and at least 1, so an empty
        // font still works; for 11 tables the three fields are 128, 3 and 48.
        int searchRange = Integer.highestOneBit(Math.max(count, 1));
        out.putInt(sfntVersion).putShort((short) count).putShort((short) (searchRange * 16))
                .putShort((short) Integer.numberOfTrailingZeros(searchRange)).putShort((short) ((count - searchRange) * 16));
        int offset = 12 + 16 * count;
        int headOffset = -1;
        for (String tag : tags) {
            byte[] data = tables.get(tag);
            if (tag.equals("head")) {
                headOffset = offset;
                data = data.clone();
                // The caller's head array is cloned, then checkSumAdjustment at offset 8 is zeroed
                // so both the table checksum and the file checksum are taken without it.
                ByteBuffer.wrap(data).putInt(8, 0);
            }
            out.put(tag.getBytes(StandardCharsets.ISO_8859_1)).putInt(checksum(data, 0, data.length))
                    .putInt(offset).putInt(data.length);
            int position = out.position();
            out.position(offset);
            out.put(data);
            out.position(position);
            offset += (data.length + 3) & ~3;
        }
        byte[] font = out.array();
        if (headOffset >= 0) {
            // This must come last because it depends on every byte of the file, including the
            // directory checksums.
            ByteBuffer.wrap(font).putInt(headOffset + 8, 0xB1B0AFBA - checksum(font, 0, font.length));
        }
        return font;
    }

    public void writeTo(ByteStream stream) {
        byte[] font = build();
        stream.write(font, 0, font.length);
    }

    /**
     * Sum of the big-endian 32-bit words, the last one padded with zeros.
     */
    public static int checksum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = 0; i < length; i += 4) {
            int word = 0;
            for (int j = 0; j < 4; j++) {
                // Bytes past length count as zero, and overflow of sum wraps modulo 2^32. Example:
                // 01 02 03 04 05 gives 0x01020304 + 0x05000000 = 0x06020304.
                word = word << 8 | (i + j < length ? data[offset + i + j] & 0xFF : 0);
            }
            sum += word;
        }
        return sum;
    }
}
