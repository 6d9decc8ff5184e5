/*
 * Reads the per-font-dict structures of a CID-keyed CFF font and writes the whole font back out
 * with recomputed offsets. The constructor seeks through the FontReader to offsets taken from the
 * top dict, keeps FDSelect as raw bytes, and fills three arrays indexed in parallel by font-dict
 * number: font dicts, private dicts and optional local subroutines. write() first strips and
 * rewrites offset keys in the top, font and private dicts, then streams the tables in the order it
 * assumed when computing those offsets, so the two halves must stay in step.
 */
package app.core;

import java.util.ArrayList;

public final class CffFont extends CffFont2 {
    public QuadraticSolver fdSelect;
    public QuadraticSolver[] fdArrays;
    public QuadraticSolver[] privateDicts;
    public DataIndex[] localSubrs;
    
    public CffFont(final FontReader reader, final GraphicsCodec header, final DataIndex nameIndex, final QuadraticSolver topDict, final DataIndex stringIndex, final DataIndex globalSubrs, final DataIndex charStrings, final PdfWriter charset) {
        super(header, nameIndex, topDict, stringIndex, globalSubrs, charStrings, charset);
        // A zero offset counts as absent, and the font is rejected before any seeking.
        if (topDict.fdSelectOffset() == 0 || topDict.fdArrayOffset() == 0) {
            throw new IllegalStateException("Invalid CFF data.");
        }
        reader.seek(topDict.fdSelectOffset());
        final int glyphCount = charStrings.count;
        
        final QuadraticSolver fdSelectDict = new QuadraticSolver(7, null);
        // The position is remembered so the reader can rewind after reading ahead to size the
        // table, then copy the whole FDSelect table, format field included, as raw bytes.
        final long offset = reader.mark().offset();
        final short format = reader.readFormat();
        int size = 0;
        switch (format) {
            case 0: {
                // Format 0 is one byte for the format plus one byte per glyph, so 100 glyphs give
                // 101 bytes.
                size = glyphCount + 1;
                break;
            }
            case 3: {
                // A 3-byte header (format plus the range count just read), then 3 bytes per range,
                // then 2 trailing bytes; with 2 ranges that is 3 + 6 + 2 = 11 bytes.
                size = 3 + (reader.readUShort() & 0xffff) * 3 + 2;
                break;
            }
            default: {
                throw new IllegalStateException("Unknown CFF FDSelect format.");
            }
        }
        reader.mark().reset(offset);
        fdSelectDict.bytes = reader.readBytes(size);
        this.fdSelect = fdSelectDict;
        
        reader.seek(topDict.fdArrayOffset());
        final DataIndex fdArray = DataIndex.readIndex(reader);
        final int fdCount = fdArray.count;
        this.fdArrays = new QuadraticSolver[fdCount];
        this.privateDicts = new QuadraticSolver[fdCount];
        this.localSubrs = new DataIndex[fdCount];
        for (int i = 0; i < fdArray.count; ++i) {
            final QuadraticSolver fdDict = DictCodec.parse(fdArray.getBytes(i));
            this.fdArrays[i] = fdDict;
            if (fdDict.privateOffset() == 0) {
                throw new IllegalStateException("Invalid CFF data.");
            }
            reader.seek(fdDict.privateOffset());
            final QuadraticSolver privateDict = DictCodec.parse(reader.readBytes(fdDict.privateSize()));
            this.privateDicts[i] = privateDict;
            if (privateDict.localSubrsOffset() != 0) {
                // The local subroutine offset is relative to the private dict's start, hence the
                // sum. A null slot later makes write() drop key 19 and skip the index.
                reader.seek(fdDict.privateOffset() + privateDict.localSubrsOffset());
                this.localSubrs[i] = DataIndex.readIndex(reader);
            }
            else {
                this.localSubrs[i] = null;
            }
        }
    }
    
    @Override
    public final boolean isCid() {
        return true;
    }
    
    @Override
    public final void write(final FontOutput fontOutput) {
        // Keys are stripped before any dict is measured, so the lengths used in the offset
        // arithmetic match what is finally written.
        this.topDict.removeKey(16);
        this.topDict.removeKey(18);
        if (this.charset == null) {
            this.topDict.removeKey(15);
        }
        for (int i = 0; i < this.fdArrays.length; ++i) {
            this.fdArrays[i].removeKey(15);
            this.fdArrays[i].removeKey(16);
            if (this.localSubrs[i] == null) {
                this.privateDicts[i].removeKey(19);
            }
        }
        final int topDictIndexSize = DataIndex.sizeOf(1, this.topDict.toBytes().length);
        // The charset starts after everything written before it: header payload, name index, a
        // one-entry top dict index, string index and global subroutines.
        final int charsetOffset = ((byte[])this.header.payload).length + this.nameIndex.size() + topDictIndexSize + this.stringIndex.size() + this.globalSubrs.size();
        if (this.charset != null) {
            this.topDict.setInt(15, charsetOffset);
        }
        int charsetSize = 0;
        if (this.charset != null) {
            charsetSize = ((byte[])this.charset.data).length;
        }
        // These offsets follow the write order below: after the charset come the FDSelect bytes,
        // then CharStrings, then the font dict index.
        this.topDict.setInt(1237, charsetOffset + charsetSize);
        this.topDict.setInt(17, this.topDict.fdSelectOffset() + ((byte[])this.fdSelect.bytes).length);
        int dataOffset = this.topDict.charStringsOffset() + this.charStrings.size();
        this.topDict.setInt(1236, dataOffset);
        int sum = 0;
        for (int j = 0; j < this.fdArrays.length; ++j) {
            sum += this.fdArrays[j].toBytes().length;
        }
        final int fontDictIndexSize = DataIndex.sizeOf(this.fdArrays.length, sum);
        dataOffset = this.topDict.fdArrayOffset() + fontDictIndexSize;
        // Private dicts and their subroutine indexes follow the font dict index back to back, so
        // dataOffset grows by each private dict size plus its subroutine index size.
        for (int k = 0; k < this.fdArrays.length; ++k) {
            this.fdArrays[k].setOffset(18, dataOffset, 1, 2);
            final int privateSize = this.privateDicts[k].toBytes().length;
            this.fdArrays[k].setOffset(18, privateSize, 0, 2);
            int localSubrSize = 0;
            if (this.localSubrs[k] != null) {
                // The subroutine index is written right after its private dict, so its relative
                // offset equals the private dict's byte length.
                this.privateDicts[k].setInt(19, privateSize);
                localSubrSize = this.localSubrs[k].size();
            }
            dataOffset += privateSize + localSubrSize;
        }
        final QuadraticSolver output = new QuadraticSolver(fontOutput);
        output.writeBytes((byte[])this.header.payload);
        this.nameIndex.writeIndex(output);
        this.writeTopDict(output);
        this.stringIndex.writeIndex(output);
        this.globalSubrs.writeIndex(output);
        if (this.charset != null) {
            output.writeBytes((byte[])this.charset.data);
        }
        output.writeBytes((byte[])this.fdSelect.bytes);
        this.charStrings.writeIndex(output);
        final ArrayList<byte[]> fontDicts = new ArrayList<byte[]>();
        for (int l = 0; l < this.fdArrays.length; ++l) {
            fontDicts.add(this.fdArrays[l].toBytes());
        }
        new DataIndex(fontDicts).writeIndex(output);
        for (int l = 0; l < this.privateDicts.length; ++l) {
            DictCodec.write(fontOutput, this.privateDicts[l]);
            if (this.localSubrs[l] != null) {
                this.localSubrs[l].writeIndex(output);
            }
        }
    }
    
    @Override
    public final IdTable<Integer> filterCodes(final IdTable<Integer> glyphCodes) {
        return glyphCodes;
    }
}
