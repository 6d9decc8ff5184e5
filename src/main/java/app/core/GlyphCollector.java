/*
 * Gathers glyph ids and then reads each one's outline from a TrueType font file. add records an id
 * only once. build reads the file's table directory to find head, loca and glyf, reads the loca
 * format, and passes each collected id to a glyph reader that fills an outline scaled to a
 * 20480-unit em. It returns the outlines keyed by glyph id. A glyph that throws while being read
 * is reported to the context and left out, and the other glyphs are still read.
 */
package app.core;

import java.nio.charset.StandardCharsets;

/**
 * Collects glyph ids of a font and reads their outlines, scaled to 20480 units per em.
 */
public final class GlyphCollector {
    public Enumerator font;
    public boolean vertical;
    public boolean hinted;
    public boolean rotate;
    public IdTable<Integer> ids = new IdTable<>();

    public GlyphCollector(Enumerator font, boolean vertical, boolean hinted, boolean rotate) {
        this.font = font;
        this.vertical = vertical;
        this.hinted = hinted;
        this.rotate = rotate;
    }

    public void add(int glyphId) {
        if (!ids.containsKey(glyphId))
            ids.put(glyphId, glyphId);
    }

    public ObjectMap<ErrorReporter> build(Context2 context) {
        ObjectMap<ErrorReporter> outlines = new ObjectMap<>(ids.count);
        ByteStream stream = font.source.openStream();
        try {
            FontInputReader reader = new FontInputReader(new WordStream(stream));
            // Positions passed to skip here match absolute offsets in the sfnt header: numTables
            // is at byte 4 and the table records start at byte 12.
            stream.skip(4);
            int tableCount = reader.readUShort();
            stream.skip(12);
            TableDirectory<TableRecord> tables = new TableDirectory<>(true);
            for (int i = 0; i < tableCount; i++) {
                TableRecord record = new TableRecord();
                record.tag = new String(reader.readBytes(4), StandardCharsets.US_ASCII);
                record.checksum = reader.readInt();
                // Offsets and lengths are unsigned 32-bit values; the mask keeps a value above
                // 2^31 from becoming negative.
                record.offset = reader.readInt() & 0xFFFFFFFFL;
                record.length = reader.readInt() & 0xFFFFFFFFL;
                tables.put(record.tag, record);
            }
            // Byte 50 of head is indexToLocFormat; a nonzero value means loca holds 32-bit
            // offsets.
            stream.skip(tables.get("head").offset + 50);
            boolean longLoca = reader.readShort() != 0;
            FontSubsetWriter glyphs = new FontSubsetWriter(reader, tables.get("loca"), tables.get("glyf"), longLoca);
            for (int i = 0; i < ids.count; i++) {
                int glyphId = ids.valueAt(i);
                // The scale is 20480 / unitsPerEm, so a 2048-unit font gives 10.
                ErrorReporter outline = new ErrorReporter(20480.0F / font.unitsPerEm);
                try {
                    glyphs.readGlyph(glyphId, outline, null);
                    outlines.put(glyphId, outline, false);
                } catch (RuntimeException e) {
                    context.report(2, 0, "Glyph outline can not be read.", font.fullName);
                }
            }
        } finally {
            stream.flush();
        }
        return outlines;
    }
}
