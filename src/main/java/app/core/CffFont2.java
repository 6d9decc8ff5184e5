/*
 * Holds the parsed parts of a CFF font: the header, the name, string, global-subroutine and
 * charstring indexes, the top dict and the charset. Subclasses supply isCid, write and
 * filterCodes. resolveUsedGlyphs and writeTopDict build on those to choose which glyphs to keep
 * and to emit the top dict.
 */
package app.core;

import java.util.ArrayList;

/**
 * CFF font data as read from an OpenType "CFF " table.
 */
public abstract class CffFont2 {
    public static final byte[] EMPTY_CHAR_STRING = {14};

    public GraphicsCodec header;
    public DataIndex nameIndex;
    public QuadraticSolver topDict;
    public DataIndex stringIndex;
    public DataIndex globalSubrs;
    public DataIndex charStrings;
    public PdfWriter charset;

    protected CffFont2(GraphicsCodec header, DataIndex nameIndex, QuadraticSolver topDict, DataIndex stringIndex, DataIndex globalSubrs, DataIndex charStrings, PdfWriter charset) {
        this.header = header;
        this.nameIndex = nameIndex;
        this.topDict = topDict;
        this.stringIndex = stringIndex;
        this.globalSubrs = globalSubrs;
        this.charStrings = charStrings;
        this.charset = charset;
    }

    public abstract boolean isCid();

    public abstract void write(FontOutput output);

    public abstract IdTable<Integer> filterCodes(IdTable<Integer> glyphCodes);

    public final boolean isCidKeyed() {
        return isCid();
    }

    /**
     * The glyphs to keep for the given used glyphs; glyph 0 (.notdef) is always kept.
     */
    public final IdTable<Integer> resolveUsedGlyphs(IdTable<Integer> usedGlyphs) {
        // filterCodes decides which entries survive; the table it returns is then changed in
        // place.
        IdTable<Integer> glyphs = filterCodes(usedGlyphs);
        // Adds glyph 0, mapped to 0, only when it is absent, so an existing mapping for 0 is kept.
        if (!glyphs.containsKey(0)) {
            glyphs.put(0, 0);
        }
        return glyphs;
    }

    public final void writeTopDict(QuadraticSolver output) {
        ArrayList<byte[]> dicts = new ArrayList<>();
        // Serializes the dict as it stands now, so every offset key must already hold its final
        // value; CffNameKeyedFont.write sets them before calling this.
        dicts.add(topDict.toBytes());
        new DataIndex(dicts).writeIndex(output);
    }
}
