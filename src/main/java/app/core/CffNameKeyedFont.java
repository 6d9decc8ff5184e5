/*
 * Name-keyed CFF font. The constructor also reads the Private dict and any local subroutines from
 * the reader. write recomputes every offset in the top dict and the Private dict from the sizes of
 * the parts, then writes the parts in that same order. filterCodes keeps only codes that have a
 * charstring.
 */
package app.core;

/**
 * Name-keyed CFF font with one Private dict, optional local subroutines and an encoding.
 */
public final class CffNameKeyedFont extends CffFont2 {
    public final CffEncoding encoding;
    public final QuadraticSolver privateDict;
    public final DataIndex localSubrs;

    public CffNameKeyedFont(CffReader reader, GraphicsCodec header, DataIndex nameIndex, QuadraticSolver topDict, DataIndex stringIndex, DataIndex globalSubrs, DataIndex charStrings, PdfWriter charset, CffEncoding encoding) {
        super(header, nameIndex, topDict, stringIndex, globalSubrs, charStrings, charset);
        this.encoding = encoding;
        // A Private offset of 0 means there is no Private dict, which this font requires, so
        // construction fails.
        if (topDict.privateOffset() == 0) {
            throw new IllegalStateException("Invalid CFF data.");
        }
        reader.seek(topDict.privateOffset());
        // Reads exactly privateSize bytes starting at the Private offset.
        privateDict = DictCodec.parse(reader.readBytes(topDict.privateSize()));
        if (privateDict.localSubrsOffset() != 0) {
            // The local subrs offset counts from the start of the Private dict, hence the sum.
            reader.seek(topDict.privateOffset() + privateDict.localSubrsOffset());
            localSubrs = DataIndex.readIndex(reader);
        } else {
            localSubrs = null;
        }
    }

    @Override
    public boolean isCid() {
        return false;
    }

    /**
     * Glyph codes past the last charstring are dropped.
     */
    @Override
    public IdTable<Integer> filterCodes(IdTable<Integer> glyphCodes) {
        IdTable<Integer> kept = new IdTable<>();
        for (int i = 0; i < glyphCodes.size; i++) {
            // Keys at or beyond the charstring count are dropped; with 100 charstrings, key 99 is
            // kept and key 100 is not.
            if (glyphCodes.keyAt(i) < charStrings.count) {
                kept.put(glyphCodes.keyAt(i), glyphCodes.valueAt(i));
            }
        }
        return kept;
    }

    /**
     * Writes header, name, top dict, string and global subrs indexes, then encoding, charset,
     * charstrings, the Private dict and its local subrs. Offset keys are set before the top dict is
     * measured, and integers keep their size, so the measured size stays right.
     */
    @Override
    public void write(FontOutput output) {
        // Key 15 is dropped when there is no charset; otherwise it gets a placeholder that is
        // overwritten once its real offset is known.
        if (charset == null) {
            topDict.removeKey(15);
        } else {
            topDict.setInt(15, 0);
        }
        if (localSubrs == null) {
            // Without local subrs, key 19 is removed so the Private dict points at nothing.
            privateDict.removeKey(19);
        }
        topDict.setInt(16, 0);
        topDict.setInt(17, 0);
        topDict.setOffset(18, 0, 0, 2);
        byte[] headerData = (byte[]) header.payload;
        // The running offset starts just past the global subrs; DataIndex.sizeOf(1, ...) measures
        // a one-entry index holding the top dict with its placeholders.
        int offset = headerData.length + nameIndex.size() + DataIndex.sizeOf(1, topDict.toBytes().length) + stringIndex.size() + globalSubrs.size();
        // The encoding decides the operand for its own position, so the encoding value need not
        // equal the raw offset.
        topDict.setInt(16, encoding.offsetAt(offset));
        offset += encoding.data.length;
        if (charset != null) {
            topDict.setInt(15, offset);
            offset += ((byte[]) charset.data).length;
        }
        topDict.setInt(17, offset);
        offset += charStrings.size();
        // Measured before key 19 is rewritten; this works because integers keep their size, as the
        // class comment notes.
        int privateSize = privateDict.toBytes().length;
        // Operand 0 of key 18 is the Private dict size and operand 1 is its offset.
        topDict.setOffset(18, privateSize, 0, 2);
        topDict.setOffset(18, offset, 1, 2);
        if (localSubrs != null) {
            // The local subrs are written directly after the Private dict, so their offset from
            // its start equals its size.
            privateDict.setInt(19, privateSize);
        }
        QuadraticSolver writer = new QuadraticSolver(output);
        // The write order must match the order in which the offsets were summed above, or the
        // stored offsets will point at the wrong data.
        writer.writeBytes(headerData);
        nameIndex.writeIndex(writer);
        writeTopDict(writer);
        stringIndex.writeIndex(writer);
        globalSubrs.writeIndex(writer);
        writer.writeBytes(encoding.data);
        if (charset != null) {
            writer.writeBytes((byte[]) charset.data);
        }
        charStrings.writeIndex(writer);
        DictCodec.write(output, privateDict);
        if (localSubrs != null) {
            localSubrs.writeIndex(writer);
        }
    }
}
