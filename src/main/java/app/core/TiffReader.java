/*
 * Loads every remaining byte of the stream into memory and picks the byte order from the header.
 * It then walks the first image directory, copying the tags it recognizes into fields. All later
 * reads go through readShort and readInt, which index the buffer directly and give 0 past its end,
 * so truncated data leaves defaults or zeros. isTiff is a separate check that consumes four bytes
 * from its own stream.
 */
package app.core;

/**
 * Reads the first image directory of TIFF data that starts at the current offset of a stream.
 */
public final class TiffReader {
    public final byte[] data;
    public final boolean bigEndian;
    public long width;
    public long height;
    public short[] bitsPerSample = new short[0];
    public int photometric;
    /**
     * TIFF's own defaults, kept when tags 274 or 296 are absent: orientation 1 puts row 0 at the
     * top and column 0 at the left, and resolution unit 2 means inches.
     */
    public int orientation = 1;
    public int resolutionUnit = 2;
    public double xResolution;
    public double yResolution;

    public TiffReader(OpcodeReader reader) {
        this(reader.stream);
    }

    public TiffReader(ByteStream stream) {
        data = StreamUtil.readAll(stream);
        // Only the first byte is checked: 'M' (from "MM") selects big-endian, and any other byte
        // is read as little-endian.
        bigEndian = data.length > 1 && data[0] == 'M';
        // Header bytes 4 to 7 give the offset of the first directory, which starts with a 2-byte
        // entry count.
        int offset = (int) readInt(4);
        int count = readShort(offset);
        for (int i = 0; i < count; i++) {
            // Each entry is 12 bytes after the count: tag (2), type (2), count (4), then value or
            // offset (4). For example, entry 3 of a directory at 8 starts at 8 + 2 + 36 = 46.
            readEntry(offset + 2 + i * 12);
        }
    }

    public static boolean isTiff(ByteStream stream) {
        byte[] header = new byte[4];
        // Fewer than four bytes read means the data is too short to carry a TIFF header.
        if (stream.read(header, 0, 4) < 4) {
            return false;
        }
        // Accepts either byte-order mark followed by the number 42 written in that byte order.
        return header[0] == 'I' && header[1] == 'I' && header[2] == 42 && header[3] == 0
                || header[0] == 'M' && header[1] == 'M' && header[2] == 0 && header[3] == 42;
    }

    public void readEntry(int entry) {
        int tag = readShort(entry);
        int type = readShort(entry + 2);
        int count = (int) readInt(entry + 4);
        // Type 3 (SHORT) keeps its value in the first two bytes of the field; other types are read
        // as four bytes. For rationals, these four bytes are an offset, which readRational
        // follows.
        long value = type == 3 ? readShort(entry + 8) : readInt(entry + 8);
        switch (tag) {
            case 256:
                width = value;
                break;
            case 257:
                height = value;
                break;
            case 258:
                bitsPerSample = new short[count];
                // Up to two 2-byte samples fit inside the 4-byte field. With three or more, as
                // with RGB, the field holds the offset of the array instead.
                int at = count > 2 ? (int) readInt(entry + 8) : entry + 8;
                for (int i = 0; i < count; i++) {
                    bitsPerSample[i] = (short) readShort(at + i * 2);
                }
                break;
            case 262:
                photometric = (int) value;
                break;
            case 274:
                orientation = (int) value;
                break;
            case 282:
                xResolution = readRational((int) value);
                break;
            case 283:
                yResolution = readRational((int) value);
                break;
            case 296:
                resolutionUnit = (int) value;
                break;
            default:
                break;
        }
    }

    public double getXResolution() {
        return xResolution;
    }

    public double getYResolution() {
        return yResolution;
    }

    public double readRational(int offset) {
        long denominator = readInt(offset + 4);
        // A zero denominator gives 0.0 instead of an infinity or NaN.
        return denominator == 0 ? 0.0 : (double) readInt(offset) / denominator;
    }

    public int readShort(int offset) {
        // Reads that would run past the data return 0 instead of throwing.
        if (offset + 2 > data.length) {
            return 0;
        }
        int a = data[offset] & 0xFF;
        int b = data[offset + 1] & 0xFF;
        return bigEndian ? a << 8 | b : b << 8 | a;
    }

    public long readInt(int offset) {
        long first = readShort(offset);
        long second = readShort(offset + 2);
        // Joins two 16-bit halves in the file's order; for example, little-endian bytes 08 00 00
        // 00 give first 8 and second 0, so the result is 8.
        return bigEndian ? first << 16 | second : second << 16 | first;
    }
}
