/*
 * Reads the OS/2 table by taking a two-byte version first and then reading the rest of that
 * version's length into data. The named fields are read from fixed offsets with a ByteBuffer,
 * which is big-endian by default. data keeps all of the raw bytes, so toBytes can copy them and
 * put back the fields that have no named member unchanged.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The 'OS/2' table; its length follows the version (78, 86, 96 or 100 bytes). toBytes writes the
 * named fields back over the bytes read, in the length of the current version.
 */
public final class Os2Table {
    public final byte[] data;
    public short version;
    public short avgCharWidth;
    public short weightClass;
    public short fsType;
    public short subscriptYOffset;
    public short superscriptYOffset;
    public final Panose panose;
    public final UnicodeRange unicodeRange;
    public short fsSelection;
    public int firstCharIndex;
    public short typoAscender;
    public short typoDescender;
    public short typoLineGap;
    public short winAscent;
    public short winDescent;
    public final CodePageRange codePageRange;
    public short capHeight;

    public Os2Table(OpcodeReader reader) {
        byte[] head = reader.readByteArray(2);
        // The version is put together big-endian by hand, whatever byte order the reader uses.
        version = (short) ((head[0] & 0xFF) << 8 | head[1] & 0xFF);
        // Sized from the version; for example, version 3 gives 96 bytes.
        data = new byte[lengthOf(version)];
        System.arraycopy(head, 0, data, 0, 2);
        // The rest of the table must be present in full. readByteArray returns a shorter array at
        // the end of data, and the copy then throws IndexOutOfBoundsException.
        System.arraycopy(reader.readByteArray(data.length - 2), 0, data, 2, data.length - 2);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        avgCharWidth = buffer.getShort(2);
        weightClass = buffer.getShort(4);
        fsType = buffer.getShort(8);
        subscriptYOffset = buffer.getShort(16);
        superscriptYOffset = buffer.getShort(24);
        // The ten PANOSE bytes at offsets 32 to 41, copied out of data.
        panose = new Panose(Arrays.copyOfRange(data, 32, 42));
        unicodeRange = new UnicodeRange(buffer.getInt(42), buffer.getInt(46), buffer.getInt(50), buffer.getInt(54));
        fsSelection = buffer.getShort(62);
        // Masked to unsigned, so 0xF020 becomes 61472 rather than a negative number.
        firstCharIndex = buffer.getShort(64) & 0xFFFF;
        typoAscender = buffer.getShort(68);
        typoDescender = buffer.getShort(70);
        typoLineGap = buffer.getShort(72);
        winAscent = buffer.getShort(74);
        winDescent = buffer.getShort(76);
        // A version 0 table has no code page fields, so both ranges are zero.
        codePageRange = version >= 1 ? new CodePageRange(buffer.getInt(78), buffer.getInt(82)) : new CodePageRange(0, 0);
        // capHeight at offset 88 exists only from version 2. Earlier versions get 0.
        capHeight = version >= 2 ? buffer.getShort(88) : 0;
    }

    public static int lengthOf(int version) {
        // 0 gives 78, 1 gives 86, 2 to 4 give 96, and 5 or more gives 100. A negative version also
        // gives 96.
        return version == 0 ? 78 : version == 1 ? 86 : version < 5 ? 96 : 100;
    }

    /**
     * Style bits: 1 bold, 2 italic, 4 underscore.
     */
    public int getStyleFlags() {
        // fsSelection bit 0x20 becomes flag 1, bit 0x01 becomes 2, and bit 0x02 becomes 4. For
        // example, 0x21 gives 3.
        int flags = 0;
        if ((fsSelection & 0x20) != 0) {
            flags |= 1;
        }
        if ((fsSelection & 0x01) != 0) {
            flags |= 2;
        }
        if ((fsSelection & 0x02) != 0) {
            flags |= 4;
        }
        return flags;
    }

    public boolean hasSymbolMapping() {
        // Compares only the high byte of firstCharIndex. For example, 0xF020 matches 0xF000.
        return (firstCharIndex & 0xFF00) == 0xF000;
    }

    public boolean hasF100Mapping() {
        return (firstCharIndex & 0xFF00) == 0xF100;
    }

    public boolean hasF200Mapping() {
        return (firstCharIndex & 0xFF00) == 0xF200;
    }

    public byte[] toBytes() {
        // copyOf pads with zeros or cuts the copy when the version has changed since reading. For
        // example, a table read as version 0 and set to version 2 becomes 96 bytes.
        byte[] bytes = Arrays.copyOf(data, lengthOf(version));
        ByteBuffer buffer = ByteBuffer.wrap(bytes).putShort(0, version).putShort(2, avgCharWidth).putShort(4, weightClass)
                .putShort(8, fsType).putShort(16, subscriptYOffset).putShort(24, superscriptYOffset)
                .putInt(42, unicodeRange.range1).putInt(46, unicodeRange.range2).putInt(50, unicodeRange.range3)
                .putInt(54, unicodeRange.range4).putShort(62, fsSelection).putShort(64, (short) firstCharIndex)
                .putShort(68, typoAscender).putShort(70, typoDescender).putShort(72, typoLineGap)
                .putShort(74, winAscent).putShort(76, winDescent);
        // Panose must hold at least ten bytes, and exactly ten are copied back.
        System.arraycopy(panose.data, 0, bytes, 32, 10);
        if (version >= 1) {
            // The code page and capHeight writes are guarded by version because shorter buffers
            // have no room at those offsets.
            buffer.putInt(78, codePageRange.range1).putInt(82, codePageRange.range2);
        }
        if (version >= 2) {
            buffer.putShort(88, capHeight);
        }
        return bytes;
    }

    public static final class Panose {
        public final byte[] data;

        public Panose(byte[] data) {
            this.data = data;
        }
    }

    public static final class UnicodeRange {
        public int range1;
        public int range2;
        public int range3;
        public int range4;

        public UnicodeRange(int range1, int range2, int range3, int range4) {
            this.range1 = range1;
            this.range2 = range2;
            this.range3 = range3;
            this.range4 = range4;
        }
    }
}
