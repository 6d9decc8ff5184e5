/*
 * Base for a cmap holding one subtable. Subclasses produce the subtable bytes, and toBytes puts in
 * front of them a header with a single encoding record that points at them. Two static finders
 * pick a record out of a parsed record list.
 */
package app.core;

import java.io.ByteArrayOutputStream;

/**
 * A 'cmap' table with one subtable mapping character codes to glyph indexes.
 */
public abstract class CmapTable {
    public IdTable<Integer> mapping;
    public final int language;
    public final int platformId;
    public final int encodingId;

    protected CmapTable(IdTable<Integer> mapping, int language, int platformId, int encodingId) {
        this.mapping = mapping;
        this.language = language;
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public static CmapRecord findSubtable(CmapRecord[] records, int platformId, int format) {
        // Matches on platform and format only, ignoring the encoding id; returns the first match,
        // or null if there is none.
        for (CmapRecord record : records) {
            if (record.platformId == platformId && record.format == format) {
                return record;
            }
        }
        return null;
    }

    public static CmapRecord findWindowsSubtable(CmapRecord[] records, int encodingId, int format) {
        // Like findSubtable, but fixed to platform 3 and also matching the encoding id.
        for (CmapRecord record : records) {
            if (record.platformId == 3 && record.encodingId == encodingId && record.format == format) {
                return record;
            }
        }
        return null;
    }

    public boolean hasSymbolEncoding() {
        return platformId == 3 && encodingId == 0;
    }

    public abstract byte[] subtableBytes();

    /**
     * The cmap header with one encoding record, followed by the subtable.
     */
    public byte[] toBytes() {
        byte[] subtable = subtableBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream(12 + subtable.length);
        // Table version 0.
        writeShort(out, 0);
        // The header announces exactly one encoding record.
        writeShort(out, 1);
        writeShort(out, platformId);
        writeShort(out, encodingId);
        // The offset is 12: the 4-byte header plus the 8-byte record, so the subtable follows
        // immediately.
        writeInt(out, 12);
        out.write(subtable, 0, subtable.length);
        return out.toByteArray();
    }

    public static void writeShort(ByteArrayOutputStream out, int value) {
        // write keeps only the low 8 bits, so 0x1234 is written high byte first, as 0x12 then
        // 0x34.
        out.write(value >> 8);
        out.write(value);
    }

    public static void writeInt(ByteArrayOutputStream out, int value) {
        // Writes the high half and then the low half, so 12 becomes 00 00 00 0C.
        writeShort(out, value >> 16);
        writeShort(out, value);
    }
}
