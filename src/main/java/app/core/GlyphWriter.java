package app.core;

import java.util.Iterator;

/**
 * Writes glyph data. Built with a loca format it collects glyf records and their loca offsets;
 * built on a stream it writes big-endian values there; built for an SVG exporter it writes a
 * font's glyphs as SVG.
 */
public final class GlyphWriter {
    public int locaEntrySize;
    public ByteArrayStream glyf;
    public ByteArrayStream loca;
    public BinaryOutput glyfWriter;
    public GlyphInfo info;
    public SvgExporterBase owner;
    public XmlWriter writer;

    public GlyphWriter(int locaEntrySize) {
        this.locaEntrySize = locaEntrySize;
        reset();
    }

    public GlyphWriter(ByteBuffer2 stream, int locaEntrySize) {
        this.locaEntrySize = locaEntrySize;
        this.glyfWriter = new BinaryOutput(stream);
    }

    public GlyphWriter(SvgExporterBase owner) {
        this.owner = owner;
        this.writer = owner.writer;
    }

    /**
     * The value in units of a 20480-unit em.
     */
    public static int toEmUnits(float value, Enumerator font) {
        return Math.round(value * 20480 / font.unitsPerEm);
    }

    public void reset() {
        glyf = new ByteArrayStream(0);
        loca = new ByteArrayStream(0);
        glyfWriter = new BinaryOutput(glyf);
        info = new GlyphInfo();
    }

    public void writeByte(byte value) {
        glyfWriter.writeByte(value);
    }

    public void writeBytes(byte[] data) {
        glyfWriter.write(data, 0, data.length);
    }

    public void writeUInt16(int value) {
        glyfWriter.writeShort(value);
    }

    public void writeInt16(short value) {
        glyfWriter.writeShort(value);
    }

    /**
     * Records the glyph's offset and appends its data, padded to an even length.
     */
    public void writeGlyph(byte[] data) {
        info.offsets.add((int) glyf.getLimit());
        writeBytes(data);
        if (data.length % 2 != 0)
            writeByte((byte) 0);
    }

    /**
     * Records the end offset and writes the loca table: 4-byte offsets, or 2-byte halved ones.
     */
    public void finish() {
        info.offsets.add((int) glyf.getLimit());
        BinaryOutput out = new BinaryOutput(loca);
        for (int offset : info.offsets) {
            if (locaEntrySize == 4) {
                out.writeShort(offset >>> 16);
                out.writeShort(offset);
            } else {
                out.writeShort(offset / 2);
            }
        }
    }

    public void close() {
        glyf.close();
        loca.close();
    }

    /**
     * Writes the glyphs of the entry's characters: as glyph elements of an SVG font, or with
     * glyphsOnly as path elements with ids of the form fontId_code.
     */
    public void writeItem(GlyphEntry entry, boolean glyphsOnly) {
        Enumerator font = entry.glyph;
        GlyphCollector collector = font.createCollector(false, false, false);
        for (int code : entry.codes)
            collector.add(font.glyphs.entryFor(code).glyphIndex);
        ObjectMap<ErrorReporter> outlines = collector.build(owner.log);
        PathStringWriter paths = new PathStringWriter((byte) 0);
        for (Iterator<Integer> codes = entry.codes.iterator(); codes.hasNext();) {
            int code = codes.next();
            EnumeratorEntry glyph = font.glyphs.entryFor(code);
            ErrorReporter outline = outlines.get(glyph.glyphIndex);
            String data = outline == null ? "" : paths.toPathData(PdfWriter.buildGlyphPath(outline, true));
            if (glyphsOnly) {
                writer.startElement("path");
                writer.attribute("id", StringUtil.format("{0}_{1}", owner.getGlyphId(font), code));
            } else {
                writer.startElement("glyph");
                writer.attribute("unicode", new String(Character.toChars(code)));
                writer.attribute("horiz-adv-x", Integer.toString(toEmUnits(glyph.advanceWidth, font)));
            }
            writer.attribute("d", data);
            writer.endElement(false);
        }
    }
}
