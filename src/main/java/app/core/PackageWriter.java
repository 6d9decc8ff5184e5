/*
 * A holder whose fields are filled differently by each constructor and cast by each method. With a
 * ByteStream it writes little-endian values and, for kind 1, reads an sfnt table directory and its
 * tables. With a PixMapHeader and ColorTable it expands pixels from data into ARGB bytes. With an
 * iterable of sources it builds font infos. Each method works only when the fields it casts hold
 * the types it expects.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PackageWriter {
    public Object stream;
    public Object baseStream;
    public Object output;
    public Object source;
    public Object table;
    public Object data;
    public Object header;
    public Object tables;
    public Object directory;
    public Object offsetTable;
    /**
     * An 8-byte scratch array shared by every little-endian write, which uses 2 or 4 bytes of it.
     */
    public Object buffer = new byte[8];
    public Object sources;
    public Object loader;
    public ArrayList<FontInfo> fonts;
    public Encoding2 encoding;

    /**
     * Kind 1 wraps the stream in a big-endian OpcodeReader. Any other kind keeps the raw stream,
     * and the table-reading methods' casts then throw ClassCastException.
     */
    public PackageWriter(ByteStream stream, int kind) {
        this.stream = stream;
        baseStream = stream;
        output = stream;
        data = stream;
        source = kind == 1 ? new OpcodeReader(stream, 0) : stream;
        table = source;
    }

    public PackageWriter(ByteStream stream, Encoding2 encoding) {
        this(stream, 0);
        this.encoding = encoding;
    }

    /**
     * data is not set here. toIndexedPixels expects it to hold the index bytes as a byte[].
     */
    public PackageWriter(PixMapHeader header, ColorTable colors) {
        this.header = header;
        this.table = colors;
    }

    public PackageWriter(ObjectArrayIterable sources) {
        this.sources = sources;
    }

    public ByteStream getStream() {
        return (ByteStream) stream;
    }

    public ByteStream getBaseStream() {
        return (ByteStream) baseStream;
    }

    public void writeByte(byte value) {
        getStream().writeByte(value);
    }

    public void writeBytes(byte[] bytes) {
        getStream().write(bytes, 0, bytes.length);
    }

    public void writeShort(short value) {
        writeLittleEndian(value, 2);
    }

    public void writeInt(int value) {
        writeLittleEndian(value, 4);
    }

    public void writeInt32(int value) {
        writeInt(value);
    }

    /**
     * For example, 0x12345678 with size 4 is written as 78 56 34 12.
     */
    private void writeLittleEndian(int value, int size) {
        byte[] bytes = (byte[]) buffer;
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> 8 * i);
        }
        getStream().write(bytes, 0, size);
    }

    public void flush() {
        getStream().flush();
    }

    /**
     * finish and close only flush the stream.
     */
    public void finish() {
        flush();
    }

    public void close() {
        flush();
    }

    public boolean tryReadTableDirectory() {
        OpcodeReader reader = (OpcodeReader) source;
        int version = reader.readInt();
        // Any other version value returns false after reading only four bytes, and header and
        // tables keep their old values.
        if (version != 0x00010000 && version != 0x4F54544F && version != 0x74727565) {
            return false;
        }
        // Masked because readShort is signed; 0xFFFF becomes 65535 tables.
        int count = reader.readShort() & 0xFFFF;
        // Skips the six bytes that follow the table count.
        reader.readBytes(6);
        TableDirectory<TableRecord> records = new TableDirectory<>(true);
        for (int i = 0; i < count; i++) {
            TableRecord record = new TableRecord();
            // ISO-8859-1 maps each byte to exactly one char, so a tag always has four chars.
            record.tag = new String(reader.readBytes(4), StandardCharsets.ISO_8859_1);
            record.checksum = reader.readInt();
            // Offset and length are read as unsigned 32-bit values and kept as longs.
            record.offset = reader.readUnsignedInt();
            record.length = reader.readUnsignedInt();
            records.put(record.tag, record);
        }
        OffsetTable offsets = new OffsetTable();
        offsets.sfntVersion = version;
        // header and tables are set only after the whole directory has been read.
        header = offsets;
        tables = records;
        return true;
    }

    public void readTableDirectory() {
        if (!tryReadTableDirectory()) {
            throw new IllegalStateException("Unsupported font format.");
        }
    }

    /**
     * Also sets offsetTable to a TableIndex with the table count and makes directory the same
     * object as tables.
     */
    public void readDirectory() {
        readTableDirectory();
        TableIndex index = new TableIndex();
        index.numTables = ((TableDirectory<?>) tables).count;
        offsetTable = index;
        directory = tables;
    }

    @SuppressWarnings("unchecked")
    private TableRecord record(String tag) {
        return ((TableDirectory<TableRecord>) tables).get(tag);
    }

    public void seekTable(String tag) {
        ((OpcodeReader) source).stream.seek(record(tag).offset);
    }

    public void seek(String tag) {
        seekTable(tag);
    }

    public byte[] readTableBytes(String tag) {
        seekTable(tag);
        // The length is cast to int, and at the end of data readBytes can return fewer bytes than
        // it.
        return ((OpcodeReader) source).readBytes((int) record(tag).length);
    }

    public byte[] readTable(String tag) {
        return readTableBytes(tag);
    }

    /**
     * Built once and cached in fonts, so later calls return the same list. Each source is passed
     * with its position in sources.
     */
    public ArrayList<FontInfo> fontInfos() {
        if (fonts == null) {
            ArrayList<FontInfo> found = new ArrayList<>();
            int index = 0;
            for (Object fontSource : (Iterable<?>) sources) {
                new TrueTypeFont2().MergerFont(found, (FontSource) fontSource, index++);
            }
            fonts = found;
        }
        return fonts;
    }

    public byte[] toIndexedPixels() {
        PixMapHeader map = (PixMapHeader) header;
        IdTable<Color2> colors = ((ColorTable) table).entries;
        byte[] indices = (byte[]) data;
        int bits = map.pixelSize;
        int width = (int) map.bounds.width;
        int height = (int) map.bounds.height;
        // Only the low 14 bits give the row length; the top two bits are masked off.
        int rowBytes = map.rowBytes & 0x3FFF;
        byte[] pixels = new byte[width * height * 4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int bit = x * bits;
                // The leftmost pixel sits in the highest bits of each byte. With 2 bits per pixel,
                // x 0 shifts by 6 and x 3 shifts by 0, and the mask keeps 2 bits. The mask also
                // removes sign extension from the signed byte.
                int index = indices[y * rowBytes + bit / 8] >> 8 - bits - bit % 8 & (1 << bits) - 1;
                Color2 color = colors.get(index);
                // An index that is missing from the colour table gives opaque black.
                putPixel(pixels, y * width + x, color == null ? Color2.BLACK.argb : color.argb);
            }
        }
        return pixels;
    }

    public byte[] toDirectPixels(PictState state) {
        PixMapHeader map = (PixMapHeader) header;
        byte[] values = (byte[]) data;
        int width = (int) map.bounds.width;
        int height = (int) map.bounds.height;
        // The row stride is taken from the data length, so height must not be zero.
        int stride = values.length / height;
        // A pixel size of 16 gives 2 bytes. Otherwise a stride of at least width * 4 gives 4 bytes
        // and anything less gives 3. For example, width 10 with stride 40 gives 4, and stride 30
        // gives 3.
        int bytesPerPixel = map.pixelSize == 16 ? 2 : stride >= width * 4 ? 4 : 3;
        byte[] pixels = new byte[width * height * 4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int offset = y * stride + x * bytesPerPixel;
                int rgb;
                if (bytesPerPixel == 2) {
                    int value = (values[offset] & 255) << 8 | values[offset + 1] & 255;
                    // 5-5-5 channels scaled by 255 / 31; 31 becomes 255 and 16 becomes 131.
                    rgb = (value >> 10 & 31) * 255 / 31 << 16 | (value >> 5 & 31) * 255 / 31 << 8 | (value & 31) * 255 / 31;
                } else {
                    // For 4-byte pixels the first byte is skipped and the last three are read as
                    // RGB.
                    offset += bytesPerPixel - 3;
                    rgb = (values[offset] & 255) << 16 | (values[offset + 1] & 255) << 8 | values[offset + 2] & 255;
                }
                // Alpha is always set to opaque.
                putPixel(pixels, y * width + x, 0xFF000000 | rgb);
            }
        }
        return pixels;
    }

    private static void putPixel(byte[] pixels, int index, int argb) {
        // Each pixel is stored as four bytes in A, R, G, B order.
        pixels[index * 4] = (byte) (argb >>> 24);
        pixels[index * 4 + 1] = (byte) (argb >> 16);
        pixels[index * 4 + 2] = (byte) (argb >> 8);
        pixels[index * 4 + 3] = (byte) argb;
    }
}
