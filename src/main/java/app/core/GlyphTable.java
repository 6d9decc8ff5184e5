/*
 * Serves two separate uses. Built with a capacity, it maps character codes to glyph indexes and
 * glyph indexes to metric entries. A lookup returns null unless both steps succeed, and entryFor
 * replaces null with the fallback entry or .notdef. Built from a font file, it loads the loca
 * offsets and reads raw glyph bytes from glyf. The offset methods work only on a table built this
 * second way.
 */
package app.core;

import java.util.ArrayList;

/**
 * Either the glyph metrics of a face, looked up by glyph index or character code, or the glyf
 * and loca tables of a font file read through a FontInputReader.
 */
public final class GlyphTable {
    public ObjectMap<EnumeratorEntry> entries;
    public ObjectMap<Integer> codes;
    public EnumeratorEntry notdefGlyph;
    public EnumeratorEntry fallbackEntry;
    public ArrayList<Object> processors = new ArrayList<>();

    public FontInputReader reader;
    public TableRecord glyf;
    public int[] offsets;
    public int checksum;

    public GlyphTable(int capacity) {
        this.entries = new ObjectMap<>(capacity);
        this.codes = new ObjectMap<>(capacity);
    }

    public GlyphTable(FontInputReader reader, TableRecord loca, TableRecord glyf, boolean longLoca) {
        this.reader = reader;
        this.glyf = glyf;
        this.checksum = glyf.checksum;
        // skip is given the table's absolute file offset, as elsewhere with this reader.
        reader.cursor.stream.skip(loca.offset);
        offsets = new int[(int) (loca.length / (longLoca ? 4 : 2))];
        for (int i = 0; i < offsets.length; i++)
            offsets[i] = longLoca ? reader.readInt() : reader.readUShort() * 2;
    }

    public EnumeratorEntry getByIndex(int glyphIndex) {
        return entries.get(glyphIndex);
    }

    public EnumeratorEntry getByCode(int code) {
        Integer glyphIndex = codes.get(code);
        return glyphIndex == null ? null : getByIndex(glyphIndex);
    }

    public void mapCode(int code, int glyphIndex) {
        codes.put(code, glyphIndex);
    }

    public EnumeratorEntry lookup(int code) {
        return getByCode(code);
    }

    /**
     * An unmapped code gets the fallback entry, or else the .notdef glyph.
     */
    public EnumeratorEntry entryFor(int code) {
        EnumeratorEntry entry = lookup(code);
        if (entry == null)
            entry = fallbackEntry != null ? fallbackEntry : notdefGlyph;
        return entry;
    }

    public int glyphCount() {
        // The last loca entry marks the end of the final glyph, so there is one fewer glyph than
        // offsets.
        return offsets.length - 1;
    }

    public int glyphLength(int glyphId) {
        // A length of zero means the glyph has no outline.
        return offsets[glyphId + 1] - offsets[glyphId];
    }

    public void selectGlyph(int glyphId) {
        reader.cursor.stream.skip(glyf.offset + offsets[glyphId]);
    }

    public byte[] glyphBytes(int glyphId) {
        selectGlyph(glyphId);
        return reader.readBytes(glyphLength(glyphId));
    }
}
