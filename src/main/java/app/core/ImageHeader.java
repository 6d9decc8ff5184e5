/*
 * Reads and writes a bitmap information header through word-level streams. read picks the field
 * layout from the leading size, and getPaletteBytes derives the color table size from the fields.
 * write always emits the 40-byte layout, whatever size was read.
 */
package app.core;

public final class ImageHeader {

    public int width;
    public int height;
    public short planes;
    public short bitCount;
    public int compression;
    public int imageSize;
    public int xPixelsPerMeter;
    public int yPixelsPerMeter;
    public int colorsUsed;
    public int colorsImportant;

    public static ImageHeader read(WordStream wordStream) {
        long start = wordStream.stream.getPosition();
        int headerSize = wordStream.readInt();

        ImageHeader info = new ImageHeader();

        // Size 12 holds 16-bit width and height, size 16 stops after the bit count, and any other
        // size reads all ten fields.
        if (headerSize != 12) {
            info.width = wordStream.readInt();
            info.height = wordStream.readInt();
            info.planes = wordStream.readShort();
            info.bitCount = wordStream.readShort();

            if (headerSize != 16) {
                info.compression = (int) (wordStream.readInt() & 0xFFFFFFFFL);
                info.imageSize = wordStream.readInt();
                info.xPixelsPerMeter = wordStream.readInt();
                info.yPixelsPerMeter = wordStream.readInt();
                info.colorsUsed = wordStream.readInt();
                info.colorsImportant = wordStream.readInt();
            }
        } else {
            // Masking with 0xFFFF reads the 16-bit sizes as unsigned, so 0xFFFF gives 65535 rather
            // than -1.
            info.width = 0xFFFF & wordStream.readShort();
            info.height = 0xFFFF & wordStream.readShort();
            info.planes = wordStream.readShort();
            info.bitCount = wordStream.readShort();
        }

        wordStream.stream.skip(start + headerSize);
        return info;
    }

    public final int getPaletteBytes() {
        int bitsPerPixel = bitCount & 0xFFFF;
        int used = (int) (colorsUsed & 0xFFFFFFFFL);

        // Compression 3 at 16 or 32 bits per pixel takes three 4-byte entries, 12 bytes; other
        // depths above 8 have no table.
        if ((bitsPerPixel == 32 || bitsPerPixel == 16) && compression == 3)
            return 12;

        if (bitsPerPixel > 8) return 0;

        // A zero colorsUsed means a full table: 8 bits give 256 entries and 1024 bytes, while
        // colorsUsed 16 gives 64 bytes.
        int entries = used != 0 ? used : 1 << bitsPerPixel;
        return entries * 4;
    }

    public final void write(PackageWriter writer) {
        // 40 is this layout's byte count: nine 4-byte ints plus two 2-byte shorts.
        writer.writeInt(40);
        writer.writeInt(width);
        writer.writeInt(height);
        writer.writeShort((short) (planes & 0xFFFF));
        writer.writeShort((short) (bitCount & 0xFFFF));
        writer.writeInt(compression);
        writer.writeInt((int) (imageSize & 0xFFFFFFFFL));
        writer.writeInt(xPixelsPerMeter);
        writer.writeInt(yPixelsPerMeter);
        writer.writeInt((int) (colorsUsed & 0xFFFFFFFFL));
        writer.writeInt((int) (colorsImportant & 0xFFFFFFFFL));
    }
}
