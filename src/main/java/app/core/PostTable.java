/*
 * Reads length bytes of the table into data and takes the header fields from fixed offsets. For
 * version 0x20000 it also reads the glyph name indexes and the names that follow them. toBytes
 * rebuilds the table from these fields on top of data's first 32 bytes, so edits to the fields or
 * to the name lists are written back.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 'post' table. Version 2.0 keeps its glyph name indexes and Pascal-string names; other
 * versions keep the bytes after the 32-byte header as they were.
 */
public final class PostTable {
    public final byte[] data;
    public int version;
    public short underlinePosition;
    public short underlineThickness;
    public int minMemType42;
    public int maxMemType42;
    public int minMemType1;
    public int maxMemType1;
    public int numGlyphs;
    public int[] glyphNameIndex = new int[0];
    public ArrayList<String> glyphNames = new ArrayList<>();

    public PostTable(OpcodeReader reader, long length) {
        // ByteBuffer's absolute getters throw IndexOutOfBoundsException when the table is shorter
        // than 32 bytes.
        data = reader.readByteArray((int) length);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The italic angle at offset 4 and isFixedPitch at offset 12 are not parsed. They stay in
        // data, and toBytes copies them back.
        version = buffer.getInt(0);
        underlinePosition = buffer.getShort(8);
        underlineThickness = buffer.getShort(10);
        minMemType42 = buffer.getInt(16);
        maxMemType42 = buffer.getInt(20);
        minMemType1 = buffer.getInt(24);
        maxMemType1 = buffer.getInt(28);
        if (version == 0x20000) {
            // The count is read as unsigned 16-bit, so a value above 32767 stays positive.
            numGlyphs = buffer.getShort(32) & 0xFFFF;
            glyphNameIndex = new int[numGlyphs];
            for (int i = 0; i < numGlyphs; i++) {
                glyphNameIndex[i] = buffer.getShort(34 + 2 * i) & 0xFFFF;
            }
            // Names begin right after the index array; for 258 glyphs that is 34 + 2 * 258 = 550.
            int position = 34 + 2 * numGlyphs;
            while (position < data.length) {
                // Each name is a length byte followed by that many bytes. A length that runs past
                // the end makes the String constructor throw.
                int size = data[position] & 0xFF;
                glyphNames.add(new String(data, position + 1, size, StandardCharsets.ISO_8859_1));
                position += 1 + size;
            }
        }
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header starts as a copy of the bytes that were read, so header fields that are not
        // parsed keep their values.
        byte[] header = Arrays.copyOf(data, 32);
        ByteBuffer.wrap(header).putInt(0, version).putShort(8, underlinePosition).putShort(10, underlineThickness)
                .putInt(16, minMemType42).putInt(20, maxMemType42).putInt(24, minMemType1).putInt(28, maxMemType1);
        out.write(header, 0, 32);
        // Every other version copies the bytes after the header unchanged.
        if (version != 0x20000) {
            out.write(data, 32, data.length - 32);
            return out.toByteArray();
        }
        // ByteArrayOutputStream.write keeps only the low 8 bits, so these two calls write the high
        // byte and then the low byte.
        out.write(numGlyphs >> 8);
        out.write(numGlyphs);
        for (int index : glyphNameIndex) {
            out.write(index >> 8);
            out.write(index);
        }
        // Names are written in list order, each as a length byte followed by its ISO-8859-1 bytes,
        // matching the layout that was read.
        for (String name : glyphNames) {
            byte[] bytes = name.getBytes(StandardCharsets.ISO_8859_1);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
