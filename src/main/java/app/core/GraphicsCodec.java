/*
 * Serves several unrelated jobs through one class: the int kind chosen by the constructor decides
 * what payload holds, and each method casts payload to the type it needs. A mismatched call fails
 * with ClassCastException. As a picture reader (kind 2, payload PictState), parsePicture reads the
 * header and hands off to readOpcodes. readOpcodes dispatches each 16-bit opcode to the static
 * record readers and draws into the shared PictState stack. Other kinds hold a 5x5 colour matrix
 * (7), a 3x3 float[9] matrix (14), a byte sink (5 ByteStream, 6 PackageWriter), name counters
 * (int[8]), an XmlReader delegate (13), a provider-name string (15) or a Context (16).
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;

public class GraphicsCodec implements XmlReader, CryptoSupport.CryptoProvider {
    /**
     * Tag set by the constructor. Only the scalar writers consult it (5 means ByteStream, any
     * other value means PackageWriter); every other method trusts that payload already has the
     * type it casts to.
     */
    public int kind;
    /**
     * Holds whatever the constructor stored for the chosen kind; see the overview for which
     * methods expect which type.
     */
    public Object payload;

    /**
     * Kind 16 keeps the Context that queryIdentifier uses for its content-resolver lookup.
     */
    public GraphicsCodec(Context context) {
        this.kind = 16;
        this.payload = context;
    }

    /**
     * Kind 2 wraps a fresh PictState, the shared drawing state that readOpcodes and parsePicture
     * mutate.
     */
    public GraphicsCodec(Resources resources) {
        this.kind = 2;
        this.payload = new PictState(resources);
    }

    /**
     * Reads a palette record straight from the stream: one word skipped, the colour count, two
     * more words skipped, a 32-bit data offset and a relative offset. It then calls skip with
     * start + offsetToData + relativeOffset * 4, e.g. 100 + 12 + 2 * 4 = 120, before reading the
     * entries.
     */
    public GraphicsCodec(OpcodeReader reader) {
        this.kind = 8;
        long start = reader.input.stream.getLimit();
        reader.readWord();
        int colorCount = reader.readWord() & 65535;
        reader.readWord();
        reader.readWord();
        int offsetToData = reader.readInt();
        int relativeOffset = reader.readWord() & 65535;
        reader.input.stream.skip(start + offsetToData + (relativeOffset * 4L));
        this.payload = new Color2[colorCount];
        // Each entry is four bytes read as alpha, red, green, blue and masked to 0..255; they are
        // passed to Color2 in the order blue, green, red, alpha.
        for (int i = 0; i < colorCount; i++) {
            byte alpha = reader.readByte();
            byte red = reader.readByte();
            byte green = reader.readByte();
            byte blue = reader.readByte();
            ((Color2[]) this.payload)[i] = new Color2(blue & 255, green & 255, red & 255, alpha & 255);
        }
    }

    /**
     * Kind 6 routes the scalar writers to this PackageWriter.
     */
    public GraphicsCodec(PackageWriter writer) {
        this.kind = 6;
        this.payload = writer;
    }

    /**
     * Kind 5 routes writeByte and the short/int/float writers to this ByteStream.
     */
    public GraphicsCodec(ByteStream stream) {
        this.kind = 5;
        this.payload = stream;
    }

    /**
     * Kind 13 forwards every XmlReader call to the wrapped reader.
     */
    public GraphicsCodec(XmlReader xmlReader) {
        this.kind = 13;
        this.payload = xmlReader;
    }

    /**
     * Tag 15 keeps the string as a security provider name for the JCA factory methods; any other
     * tag wraps it in a File, and kind is set to the tag unchanged.
     */
    public GraphicsCodec(String path, int tag) {
        this.kind = tag;
        if (tag == 15) {
            this.payload = path;
        } else {
            this.payload = new File(path);
        }
    }

    /**
     * Allocates a zeroed 5x5 matrix; with isIdentity the diagonal becomes 1. multiplyMatrix relies
     * on the zeroed form as its accumulator.
     */
    public GraphicsCodec(boolean isIdentity) {
        this.kind = 7;
        this.payload = (float[][]) Array.newInstance(Float.TYPE, 5, 5);
        if (isIdentity) {
            for (int i = 0; i < 5; i++) {
                ((float[][]) this.payload)[i][i] = 1.0f;
            }
        }
    }

    /**
     * this(14) allocates a float[9] first, so more than nine values throws
     * ArrayIndexOutOfBoundsException and fewer leave the tail at zero.
     */
    public GraphicsCodec(float[] values) {
        this(14);
        int length = values.length;
        for (int i = 0; i < length; i++) {
            ((float[]) this.payload)[i] = values[i];
        }
    }

    /**
     * Copies element by element into a new 5x5 array, so later edits to srcMatrix don't reach this
     * matrix; srcMatrix must be at least 5x5.
     */
    public GraphicsCodec(float[][] srcMatrix) {
        this.kind = 7;
        this.payload = (float[][]) Array.newInstance(Float.TYPE, 5, 5);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                ((float[][]) this.payload)[i][j] = srcMatrix[i][j];
            }
        }
    }

    /**
     * Picks payload by tag: 1 is an Anchor, 3 a colour table seeded with entry 0, 7 an identity
     * 5x5 matrix and 14 a zeroed float[9]. Tag 9 leaves payload null, and every other tag,
     * including 2, gets the int[8] counters used by describeResource.
     */
    public GraphicsCodec(int tag) {
        this.kind = tag;
        if (tag == 1) {
            this.payload = new Anchor();
            // The early return is needed because the else-if chain below would otherwise reach the
            // final branch and overwrite the Anchor with an int[8].
            return;
        }
        if (tag == 3) {
            KeyedList<Rgb16> table = new KeyedList<>();
            this.payload = table;
            table.put(0, new Rgb16(0, 0, 65535));
        } else if (tag == 7) {
            this.payload = (float[][]) Array.newInstance(Float.TYPE, 5, 5);
            for (int i = 0; i < 5; i++) {
                ((float[][]) this.payload)[i][i] = 1.0f;
            }
        } else if (tag == 14) {
            this.payload = new float[9];
        } else if (tag != 9) {
            this.payload = new int[8];
        }
    }

    /**
     * Reads fields in stream order: pixmap header (no leading int), colour table, source and
     * destination rects, transfer mode. It then skips a region whose bounds are read and
     * discarded, and decodes pixel data with the header and table just read.
     */
    public static PixPattern readPixPattern(OpcodeReader reader) {
        PixPattern pattern = new PixPattern();
        pattern.pixMap = readPixMapHeader(reader, false);
        pattern.colorTable = readColorTable(reader);
        pattern.srcRect = readRect(reader);
        pattern.dstRect = readRect(reader);
        pattern.transferMode = reader.readWord() & 65535;
        readRectAndSkip(reader);
        pattern.pixData = readPixData(reader, (PixMapHeader) pattern.pixMap, (ColorTable) pattern.colorTable);
        return pattern;
    }

    /**
     * Same sequence as readPixPattern but with no region between the transfer mode and the pixel
     * data.
     */
    public static PatternFill readPixMapRecord(OpcodeReader reader) {
        PatternFill pattern = new PatternFill(1);
        pattern.pixMap = readPixMapHeader(reader, false);
        pattern.colorTable = readColorTable(reader);
        pattern.srcRect = readRect(reader);
        pattern.dstRect = readRect(reader);
        pattern.transferMode = reader.readWord() & 65535;
        pattern.pixData = readPixData(reader, (PixMapHeader) pattern.pixMap, (ColorTable) pattern.colorTable);
        return pattern;
    }

    /**
     * The leading type word decides the layout. For a pixmap pattern it reads a header with its
     * leading int skipped, a colour table and pixel data after the 8 pattern bytes; otherwise a
     * single RGB colour follows. The nested isPixMapType checks mirror that decision before each
     * field is stored.
     */
    public static PatternHeader readPatternRecord(OpcodeReader reader) {
        PatternHeader pattern = new PatternHeader(reader.readWord() & 65535);
        pattern.patternBits = reader.readBytes(8);
        if (pattern.isPixMapType()) {
            PixMapHeader pixMap = readPixMapHeader(reader, true);
            if (pattern.isPixMapType()) {
                pattern.pixMap = pixMap;
                ColorTable colorTable = readColorTable(reader);
                if (pattern.isPixMapType()) {
                    pattern.colorTable = colorTable;
                    PackageWriter pixData = readPixData(reader, (PixMapHeader) pattern.pixMap, colorTable);
                    if (pattern.isPixMapType()) {
                        pattern.pixData = pixData;
                    } else {
                        throw new IllegalArgumentException("Desired pattern cannot have PixData.");
                    }
                } else {
                    throw new IllegalArgumentException("Desired pattern cannot have ColorTable.");
                }
            } else {
                throw new IllegalArgumentException("Desired pattern cannot have PixMap.");
            }
        } else {
            Color2 color = readRgbColor(reader);
            if (!pattern.isPixMapType()) {
                pattern.color = color;
            } else {
                throw new IllegalArgumentException("Non desired pattern cannot have color.");
            }
        }
        return pattern;
    }

    /**
     * The stored count is one less than the number of entries, so a stored 255 reads 256 entries.
     * Each entry is an index word followed by an RGB triple, kept in the table under that index.
     */
    public static ColorTable readColorTable(OpcodeReader reader) {
        int ctSeed = reader.readInt();
        int ctFlags = reader.readWord() & 65535;
        ColorTable table = new ColorTable(ctSeed, ctFlags);
        int size = (reader.readWord() & 65535) + 1;
        for (int i = 0; i < size; i++) {
            int value = reader.readWord() & 65535;
            Color2 color = readRgbColor(reader);
            ((IdTable) table.entries).put(value, color, false);
        }
        return table;
    }

    /**
     * Scales each 16-bit channel to 8 bits by value / 65535 * 255 and truncates; 32768 becomes 127
     * and 65535 becomes 255. Alpha is fixed at 255.
     */
    public static Color2 readRgbColor(OpcodeReader reader) {
        int redShort = (int) (((reader.readWord() & 65535) / 65535.0d) * 255.0d);
        int greenShort = (int) (((reader.readWord() & 65535) / 65535.0d) * 255.0d);
        int blueShort = (int) (((reader.readWord() & 65535) / 65535.0d) * 255.0d);
        return new Color2(255, redShort & 255, greenShort & 255, blueShort & 255);
    }

    /**
     * The size word counts itself plus the 8-byte bounding box, so (size - 10) / 4 points follow,
     * each two signed words. For example, size 22 gives 3 points. The bounding box words are read
     * and dropped.
     */
    public static long[] readPolyData(OpcodeReader reader) {
        int polyDataSize = reader.readWord() & 65535;
        reader.readSignedWord();
        reader.readSignedWord();
        reader.readSignedWord();
        reader.readSignedWord();
        int count = (polyDataSize - 10) / 4;
        long[] rValue = new long[count];
        for (int i = 0; i < count; i++) {
            long pointValue = readFixed(reader);
            rValue[i] = pointValue;
        }
        return rValue;
    }

    /**
     * Reads a source rect and a destination point, then draws with the mode index the caller
     * derived from the opcode.
     */
    public void readPixelOpRect(OpcodeReader reader, int srcCopy) {
        Rect2 src = readRect(reader);
        short x = reader.readSignedWord();
        short y = reader.readSignedWord();
        ((PictState) this.payload).drawBits(src, x, y, srcCopy);
    }

    /**
     * Variant with no rect in the stream; it passes Rect2.EMPTY along with the point and mode.
     */
    public void readPixelOpPattern(OpcodeReader reader, int id) {
        short x = reader.readSignedWord();
        short y = reader.readSignedWord();
        ((PictState) this.payload).drawBits(Rect2.EMPTY, x, y, id);
    }

    /**
     * With normal set, a leading 32-bit field is read and dropped first. After that it consumes 46
     * bytes: row bytes, bounds, one skipped word, pack type, three skipped ints, pixel type, pixel
     * size, component count, component size and three more skipped ints.
     */
    public static PixMapHeader readPixMapHeader(OpcodeReader reader, boolean normal) {
        if (normal) {
            reader.readInt();
        }
        PixMapHeader header = new PixMapHeader();
        header.rowBytes = reader.readWord() & 65535;
        header.bounds = readRect(reader);
        reader.readWord();
        header.packType = reader.readWord() & 65535;
        reader.readInt();
        reader.readInt();
        reader.readInt();
        header.pixelType = reader.readWord() & 65535;
        header.pixelSize = reader.readWord() & 65535;
        header.componentCount = reader.readWord() & 65535;
        header.componentSize = reader.readWord() & 65535;
        reader.readInt();
        reader.readInt();
        reader.readInt();
        return header;
    }

    /**
     * Decodes one pixmap's pixel rows into a PackageWriter, choosing the unpack method from the
     * row-bytes flag, the header's pack type and the pixel size.
     */
    public static PackageWriter readPixData(OpcodeReader reader, PixMapHeader header, ColorTable table) {
        PackageWriter pixData = new PackageWriter(header, table);
        int rowBytesFlags = header.rowBytes;
        // The low 14 bits are the row width; the top two bits are flags. For example, 0x8050 gives
        // rowBytes 80 and sets the 0x8000 flag.
        int rowBytes = rowBytesFlags & 16383;
        int packType;
        // With the high flag set, the rows are always treated as type 5 (PackBits with 1- or
        // 2-byte units). Otherwise pack type 0 means 3 for 16-bit pixels and 4 otherwise, and any
        // row narrower than 8 bytes is read unpacked.
        if ((rowBytesFlags & 32768) > 0) {
            packType = 5;
        } else {
            packType = header.packType;
            if (packType == 0) {
                packType = header.pixelSize == 16 ? 3 : 4;
            }
            if (rowBytes < 8) {
                packType = 1;
            }
        }
        // Remembers the start so the total bytes consumed can be padded to even at the end.
        long startPosition = reader.input.stream.getLimit();
        // Uses bounds.bottom itself as the row count, not bottom minus top.
        int rowCount = (int) header.bounds.bottom;
        if (packType != 1) {
            if (packType == 2) {
                // Type 2 reads three quarters of the full size, e.g. rowBytes 40 and 10 rows gives
                // 1200 / 4 = 300 bytes.
                int bytesLength = (rowBytes * rowCount) * 3;
                pixData.data = reader.readBytes(bytesLength / 4);
            } else if (packType == 3 || packType == 4 || packType == 5) {
                int bpp;
                int representation;
                // bpp is the unit width a PackBits run copies: 2 bytes for 16-bit pixels, 1
                // otherwise. For type 4, representation holds the plane count, which is
                // interleaved after decoding.
                if (packType == 5) {
                    bpp = header.pixelSize == 16 ? 2 : 1;
                    representation = 1;
                } else if (packType == 3) {
                    bpp = 2;
                    representation = 1;
                } else {
                    bpp = 1;
                    representation = header.componentCount;
                }
                byte[] bytes = null;
                for (int i = 0; i < rowCount; i++) {
                    int offset = 0;
                    // Each packed row has a length prefix: a word when rows are wider than 250
                    // bytes, a single byte otherwise.
                    int lineLength = rowBytes > 250 ? reader.readWord() & 65535 : reader.readByte() & 255;
                    byte[] rowData = reader.readBytes(lineLength);
                    // Starts with four times the packed size plus 300 spare bytes; the check after
                    // each run keeps that spare room available.
                    byte[] result = new byte[(rowData.length * 4) + 300];
                    int repeatCount = 0;
                    // p is the unit width in bytes (1 or 2) that each literal or repeat run works
                    // in.
                    int p = bpp & 255;
                    // PackBits: a flag below 128 copies the following (flag + 1) units, otherwise one unit repeats 257 - flag times
                    do {
                        // The flag byte must exist before it is read, so a row whose runs overrun
                        // the data throws instead of reading past its end.
                        if (offset >= rowData.length) {
                            throw new IllegalArgumentException("PackBits row data is truncated.");
                        }
                        int f = rowData[offset] & 255;
                        if (f < 128) {
                            // A literal run reads up to index offset + (f + 1) * p, so that index
                            // must be inside the row. With p = 1 and f = 2 at offset 0, bytes 1..3
                            // are copied and offset becomes 4.
                            if (offset + ((f + 1) * p) >= rowData.length) {
                                throw new IllegalArgumentException("PackBits row data is truncated.");
                            }
                            for (int j = 0; j < (f + 1) * p; j += p) {
                                int next = repeatCount + 1;
                                result[repeatCount] = rowData[offset + j + 1];
                                if (p == 2) {
                                    repeatCount = next + 1;
                                    result[next] = rowData[offset + j + 2];
                                } else {
                                    repeatCount = next;
                                }
                            }
                            offset += ((f + 1) * p) + 1;
                        } else {
                            // A repeat run needs the p data bytes after its flag. With f = 254 and
                            // p = 1, the next byte is written 3 times and offset advances by 2.
                            if (offset + p >= rowData.length) {
                                throw new IllegalArgumentException("PackBits row data is truncated.");
                            }
                            for (int j = 0; j < 257 - f; j++) {
                                int next = repeatCount + 1;
                                result[repeatCount] = rowData[offset + 1];
                                if (p == 2) {
                                    repeatCount = next + 1;
                                    result[next] = rowData[offset + 2];
                                } else {
                                    repeatCount = next;
                                }
                            }
                            offset += p + 1;
                        }
                        // One run writes at most 129 units of 2 bytes, i.e. 258 bytes, so keeping
                        // 300 bytes spare after each run guarantees the next run fits. Otherwise
                        // the buffer grows by 1024 bytes.
                        if (repeatCount + 300 > result.length) {
                            byte[] grown = new byte[result.length + 1024];
                            ArrayUtils.copy(result, 0, grown, 0, Math.min(grown.length, result.length));
                            result = grown;
                        }
                        // Stops once at most one byte remains, since any run needs a flag plus at
                        // least one data byte.
                        if (offset >= rowData.length - 1) {
                            break;
                        }
                    } while (repeatCount >= 0);
                    byte[] result2 = result;
                    // Trims the buffer to the bytes actually decoded.
                    if (result2.length != repeatCount) {
                        byte[] trimmed = new byte[repeatCount];
                        ArrayUtils.copy(result2, 0, trimmed, 0, Math.min(repeatCount, result2.length));
                        result2 = trimmed;
                    }
                    // Planar rows store each component as its own block. This rebuilds 4 bytes per
                    // pixel: a zero byte, then bytes from planes 0, 1 and 2. With 3 planes and 30
                    // bytes there are 10 pixels; pixel y takes bytes y, 10 + y and 20 + y. With 4
                    // planes the last plane is dropped.
                    if (representation >= 3) {
                        int size = repeatCount;
                        byte[] normalize = new byte[(size * 4) / representation];
                        for (int y = 0; y < size / representation; y++) {
                            normalize[y * 4] = 0;
                            normalize[(y * 4) + 1] = result2[y];
                            normalize[(y * 4) + 2] = result2[(size / representation) + y];
                            normalize[(y * 4) + 3] = result2[((size * 2) / representation) + y];
                        }
                        result2 = normalize;
                    }
                    // Appends each decoded row to the bytes so far by copying into a new array.
                    if (bytes == null) {
                        bytes = result2;
                    } else {
                        byte[] combined = new byte[bytes.length + result2.length];
                        ArrayUtils.copy(bytes, 0, combined, 0, bytes.length);
                        ArrayUtils.copy(result2, 0, combined, bytes.length, result2.length);
                        bytes = combined;
                    }
                    pixData.data = bytes;
                }
            } else {
                // Other pack types only consume each row's length-prefixed bytes, leaving data
                // unset.
                for (int row = 0; row < rowCount; row++) {
                    reader.readBytes(rowBytes > 250 ? reader.readWord() & 65535 : reader.readByte() & 255);
                }
            }
        } else {
            pixData.data = reader.readBytes(rowBytes * rowCount);
        }
        // Pads the bytes consumed by this pixmap, counted from its start, to an even number.
        if ((reader.input.stream.getLimit() - startPosition) % 2 > 0) {
            reader.readByte();
        }
        return pixData;
    }

    // Reads PICT opcodes until the end-of-picture opcode; opcode data is padded to an even position.
    public void readOpcodes(OpcodeReader reader) {
        // The loop ends only at opcode 255 or when the reader throws; parsePicture catches and
        // logs the latter.
        short opcode = reader.readWord();
        while (true) {
            int op = opcode & 65535;
            if (op == 255) {
                return;
            }
            switch (op) {
                case 1: {
                    PictState state = (PictState) this.payload;
                    // Pops states until the top one has no clip, then pushes a new state clipped
                    // to the region's bounding rectangle; any extra region data is skipped.
                    Rect2 clipRect = readRectAndSkip(reader);
                    while (state.current().clip != null) {
                        state.stateStack.pop();
                    }
                    state.push(new GraphicsState());
                    state.current().clip = ClipShape.ofRect(clipRect);
                    break;
                }
                case 2:
                case 53:
                case 54:
                case 55:
                case 69:
                case 70:
                case 71:
                case 85:
                case 86:
                case 87:
                    // Operands of a fixed 8 bytes are skipped.
                    reader.readBytes(8);
                    break;
                case 3: {
                    PictState state = (PictState) this.payload;
                    int fontId = reader.readWord() & 65535;
                    // The font id only takes effect if opcode 44 registered a name for it earlier.
                    if (state.fonts.get(fontId) != null) {
                        state.currentFont = state.fonts.get(fontId);
                    }
                    break;
                }
                case 4: {
                    PictState state = (PictState) this.payload;
                    // Style bytes 1, 2 and 3 map to the same face value; any other byte, including
                    // combined bits, becomes 0.
                    int style = reader.readByte() & 255;
                    int face = 0;
                    if (style == 1) {
                        face = 1;
                    } else if (style == 2) {
                        face = 2;
                    } else if (style == 3) {
                        face = 3;
                    }
                    state.textFace = face;
                    break;
                }
                case 5:
                case 8:
                case 21:
                case 22:
                case 160:
                case 256:
                case 511:
                case 767:
                    // Operands of a fixed 2 bytes are skipped.
                    reader.readWord();
                    break;
                case 6:
                    reader.readInt();
                    break;
                case 7: {
                    // Pen size keeps only the point component decoded from the low 32 bits, the
                    // same component other cases use as x.
                    long size = readFixed(reader);
                    ((PictState) this.payload).penSize = Float.intBitsToFloat((int) size);
                    break;
                }
                case 9:
                    ((PictState) this.payload).penPattern = reader.readBytes(8);
                    break;
                case 10:
                    ((PictState) this.payload).fillPattern = reader.readBytes(8);
                    break;
                case 11:
                    ((PictState) this.payload).ovalSize = readFixed(reader);
                    break;
                case 12: {
                    // Resets to the bottom state and pushes one whose transform translates by the
                    // negated packed offset, so later drawing is shifted against the new origin.
                    short dh = reader.readSignedWord();
                    short dv = reader.readSignedWord();
                    PictState state = (PictState) this.payload;
                    long origin = FloatMath.pack(dh, dv);
                    while (state.stateStack.size() > 1) {
                        state.stateStack.pop();
                    }
                    state.push(new GraphicsState());
                    state.current().transform = new Transform();
                    state.current().transform.translate(-Float.intBitsToFloat((int) origin), -FloatMath.unpack(origin));
                    break;
                }
                case 13:
                    ((PictState) this.payload).textSize = reader.readWord() & 65535;
                    break;
                case 14:
                case 15:
                case 512:
                    // Operands of a fixed 4 bytes are skipped.
                    reader.readUnsignedInt();
                    break;
                case 16: {
                    // Divides numerator by denominator component by component; a zero denominator
                    // gives Infinity or NaN rather than an exception, because this is float
                    // division.
                    long numerator = readFixed(reader);
                    long denominator = readFixed(reader);
                    ((PictState) this.payload).textRatio = FloatMath.pack(
                            Float.intBitsToFloat((int) numerator) / Float.intBitsToFloat((int) denominator),
                            FloatMath.unpack(numerator) / FloatMath.unpack(denominator));
                    break;
                }
                case 17:
                    reader.readByte();
                    break;
                case 18:
                case 19:
                case 20:
                    // Pattern records are parsed only to move past them; the result is dropped.
                    readPatternRecord(reader);
                    break;
                case 26:
                    ((PictState) this.payload).foreColor = readRgbColor(reader);
                    break;
                case 27:
                    ((PictState) this.payload).backColor = readRgbColor(reader);
                    break;
                case 29:
                case 31:
                    // These colours are read only to move past them.
                    readRgbColor(reader);
                    break;
                case 32: {
                    // Draws between two explicit points.
                    long from = readFixed(reader);
                    long to = readFixed(reader);
                    ((PictState) this.payload).drawLine(from, to);
                    break;
                }
                case 33: {
                    PictState state = (PictState) this.payload;
                    // Draws from the stored pen position to the given point.
                    long to = readFixed(reader);
                    state.drawLine(state.penPosition, to);
                    break;
                }
                case 34: {
                    long from = readFixed(reader);
                    // Short lines encode the end point as signed byte deltas from the start point.
                    byte dh = reader.readSignedByte();
                    byte dv = reader.readSignedByte();
                    ((PictState) this.payload).drawShortLine(from, dh, dv);
                    break;
                }
                case 35: {
                    byte dh = reader.readSignedByte();
                    byte dv = reader.readSignedByte();
                    PictState state = (PictState) this.payload;
                    state.drawShortLine(state.penPosition, dh, dv);
                    break;
                }
                case 36:
                case 37:
                case 38:
                case 39:
                case 46:
                case 47:
                case 146:
                case 147:
                case 148:
                case 149:
                case 150:
                case 151:
                case 156:
                case 157:
                case 158:
                case 159:
                case 162:
                case 175:
                    // The operand is a length word followed by that many bytes, all skipped.
                    reader.readBytes(reader.readWord() & 65535);
                    break;
                case 40:
                case 41:
                case 42:
                case 43: {
                    PictState state = (PictState) this.payload;
                    long position;
                    // Opcode 40 gives an absolute point; 41, 42 and 43 add unsigned byte deltas
                    // (0..255) to the last text position on x, y or both. From (10, 20), opcode 43
                    // with bytes 5 and 3 gives (15, 23).
                    if (op == 40) {
                        position = readFixed(reader);
                    } else {
                        float x = Float.intBitsToFloat((int) state.textPosition);
                        float y = FloatMath.unpack(state.textPosition);
                        if (op == 41 || op == 43) {
                            x += reader.readByte() & 255;
                        }
                        if (op == 42 || op == 43) {
                            y += reader.readByte() & 255;
                        }
                        position = FloatMath.pack(x, y);
                    }
                    String text = readPascalString(reader);
                    state.drawText(position, text);
                    break;
                }
                case 44: {
                    PictState state = (PictState) this.payload;
                    // The data length covers the font id word, the name-length byte and the name,
                    // hence the 3 subtracted. With length 12 and a 6-byte name, 3 trailing bytes
                    // are skipped. The name is decoded with the platform default charset.
                    int dataLength = reader.readWord() & 65535;
                    int fontId = reader.readWord() & 65535;
                    int nameLength = reader.readByte() & 255;
                    String fontName = new String(reader.readByteArray(nameLength));
                    reader.readBytes(dataLength - nameLength - 3);
                    state.fonts.put(fontId, fontName, false);
                    break;
                }
                case 45:
                    reader.readBytes(10);
                    break;
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                    ((PictState) this.payload).drawRect(readRect(reader), op - 48);
                    break;
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                    ((PictState) this.payload).drawRect(Rect2.EMPTY, op - 56);
                    break;
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                    ((PictState) this.payload).drawRoundRect(readRect(reader), op - 64);
                    break;
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                    ((PictState) this.payload).drawRoundRect(Rect2.EMPTY, op - 72);
                    break;
                case 80:
                case 81:
                case 82:
                case 83:
                case 84:
                    ((PictState) this.payload).drawOval(readRect(reader), op - 80);
                    break;
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                    ((PictState) this.payload).drawOval(Rect2.EMPTY, op - 88);
                    break;
                case 96:
                case 97:
                case 98:
                case 99:
                case 100:
                    // Opcodes 96..100 read a source rect and point; the index 0..4 is passed on to
                    // drawBits.
                    readPixelOpRect(reader, op - 96);
                    break;
                case 101:
                case 102:
                case 103:
                    reader.readBytes(12);
                    break;
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                    readPixelOpPattern(reader, op - 104);
                    break;
                case 109:
                case 110:
                case 111:
                    reader.readBytes(4);
                    break;
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                    ((PictState) this.payload).drawPolygon(readPolyData(reader), op - 112);
                    break;
                case 117:
                case 118:
                case 119:
                    // Opcodes 117..119 have their polygon parsed only to move past it.
                    readPolyData(reader);
                    break;
                case 128:
                case 129:
                case 130:
                case 131:
                case 132:
                    ((PictState) this.payload).drawRect(readRectAndSkip(reader), op - 128);
                    break;
                case 133:
                case 134:
                case 135: {
                    // The size word counts itself and the 8-byte box, so size - 10 bytes remain to
                    // skip.
                    int size = reader.readWord() & 65535;
                    reader.readSignedWord();
                    reader.readSignedWord();
                    reader.readSignedWord();
                    reader.readSignedWord();
                    reader.readBytes(size - 10);
                    break;
                }
                case 144:
                case 152:
                    ((PictState) this.payload).drawPixMap(readPixMapRecord(reader));
                    break;
                case 145:
                case 153:
                    ((PictState) this.payload).drawPixMap(readPixPattern(reader));
                    break;
                case 154:
                case 155: {
                    PictState state = (PictState) this.payload;
                    // The header here has the leading int. The source rect and mode word are read
                    // and dropped, only 155 has a region to skip, and the destination rect sets
                    // the image size.
                    PixMapHeader header = readPixMapHeader(reader, true);
                    readRect(reader);
                    Rect2 dstRect = readRect(reader);
                    reader.readWord();
                    if (op == 155) {
                        readRectAndSkip(reader);
                    }
                    PackageWriter pixData = readPixData(reader, header, null);
                    // With no decoded data the image gets an empty pixel array. Pixel type 16 uses
                    // the direct-colour conversion, which needs the state; any other type uses the
                    // indexed one.
                    byte[] pixels = pixData.data == null ? ByteArrays.empty()
                            : ((PixMapHeader) pixData.header).pixelType == 16 ? pixData.toDirectPixels(state)
                            : pixData.toIndexedPixels();
                    state.current().addImage(new RasterImage(dstRect.getWidth(), dstRect.getHeight(), pixels));
                    break;
                }
                case 161:
                    reader.readWord();
                    // A kind word, then a length word and that many bytes, all skipped.
                    reader.readBytes(reader.readWord() & 65535);
                    break;
                case 208:
                case 254:
                case 33024:
                case 33280:
                case 33281:
                case 65535:
                    // The operand is prefixed with a 32-bit length.
                    skipLongData(reader);
                    break;
                case 3071:
                    reader.readBytes(22);
                    break;
                case 3072:
                case 3073:
                    reader.readBytes(24);
                    break;
                case 32512:
                case 32767:
                    reader.readBytes(254);
                    break;
                // Unknown opcodes consume no operand bytes, so the next word is read as an opcode.
                default:
                    break;
            }
            // Every opcode's data ends on an even absolute stream position.
            if (reader.input.stream.getLimit() % 2L != 0L) {
                reader.readByte();
            }
            opcode = reader.readWord();
        }
    }

    /**
     * Resets the state stack to one base state, skips the size word and reads the frame rect, then
     * checks the version word. After the opcodes run, the stack is cut back to the base state and
     * returned with the frame.
     */
    public PictImage parsePicture(OpcodeReader reader) {
        PictState state = (PictState) this.payload;
        state.stateStack.clear();
        state.push(new GraphicsState());
        reader.readWord();
        state.frame = readRect(reader);
        int version = reader.readWord() & 65535;
        // Version word 273 returns an empty image without reading any opcodes.
        if (version == 273) {
            return new PictImage(state.current(), Rect2.EMPTY);
        }
        // Version word 17 must be followed by 767 or an empty image is returned; any other version
        // word goes straight to the opcode loop.
        if (version == 17 && (reader.readWord() & 65535) != 767) {
            return new PictImage(state.current(), Rect2.EMPTY);
        }
        try {
            readOpcodes(reader);
        } catch (Exception e) {
            DebugLog.warn("Exception occurred while reading PICT opcodes, some data or formatting might be lose. {0}",
                    e.getMessage());
        }
        // Pops every state pushed by clip or origin opcodes, so the result is built from the
        // bottom state.
        while (state.stateStack.size() > 1) {
            state.stateStack.pop();
        }
        return new PictImage(state.current(), state.frame);
    }

    public static long readFixed(OpcodeReader reader) {
        // The vertical word comes first in the stream and is packed second: words 20 then 10 give
        // x = 10, y = 20.
        short y = reader.readSignedWord();
        return FloatMath.pack(reader.readSignedWord(), y);
    }

    public static Rect2 readRect(OpcodeReader reader) {
        // The stream stores top, left, bottom, right, which is reordered into Rect2.of's left,
        // top, right, bottom.
        float top = reader.readSignedWord();
        float left = reader.readSignedWord();
        float bottom = reader.readSignedWord();
        float right = reader.readSignedWord();
        return Rect2.of(left, top, right, bottom);
    }

    public static String readPascalString(OpcodeReader reader) {
        // The length byte is masked to 0..255, and the bytes are decoded with the platform default
        // charset.
        int maskByte = reader.readByte();
        int lengthMasked = maskByte & 255;
        byte[] bytes = reader.readByteArray(lengthMasked);
        return new String(bytes);
    }

    public static Rect2 readRectAndSkip(OpcodeReader reader) {
        // The size word counts itself and the 8-byte bounds, so a plain rectangular region of size
        // 10 skips nothing.
        int size = reader.readWord() & 65535;
        Rect2 r = readRect(reader);
        reader.readBytes(size - 10);
        return r;
    }

    public static void skipLongData(OpcodeReader reader) {
        // The 32-bit length is masked unsigned, then cast back to int for the read.
        reader.readBytes((int) (reader.readUnsignedInt() & 4294967295L));
    }

    /**
     * Builds the standard product left × right. The zeroed result starts every cell at 0 and adds
     * left[row][inner] * right[inner][col] over inner 0..4. Both arguments must hold 5x5 matrices.
     */
    public static GraphicsCodec multiplyMatrix(GraphicsCodec leftMatrix, GraphicsCodec rightMatrix) {
        Objects.requireNonNull(leftMatrix, "leftMatrix");
        GraphicsCodec result = new GraphicsCodec(false);
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                for (int inner = 0; inner < 5; inner++) {
                    result.setMatrixValue(row, col, result.getMatrixValue(row, col) + (leftMatrix.getMatrixValue(row, inner) * rightMatrix.getMatrixValue(inner, col)));
                }
            }
        }
        return result;
    }

    /**
     * A geometric transform moves positions only, so the colour comes back unchanged.
     */
    public static Color2 multiply(Color2 color, Transform transform) {
        return color;
    }

    public static Color2 transformColor(Color2 color, GraphicsCodec matrix) {
        // Treats the colour as the row vector (alpha, blue, green, red, 1) times the matrix, with
        // row 4 scaled by 255 as a constant offset. Sums are truncated to int and not clamped to
        // 0..255.
        int alpha = (int) ((color.alpha() * matrix.getMatrixValue(0, 0)) + (color.blue() * matrix.getMatrixValue(1, 0)) + (color.green() * matrix.getMatrixValue(2, 0)) + (color.red() * matrix.getMatrixValue(3, 0)) + (matrix.getMatrixValue(4, 0) * 255.0f));
        int red = (int) ((color.alpha() * matrix.getMatrixValue(0, 1)) + (color.blue() * matrix.getMatrixValue(1, 1)) + (color.green() * matrix.getMatrixValue(2, 1)) + (color.red() * matrix.getMatrixValue(3, 1)) + (matrix.getMatrixValue(4, 1) * 255.0f));
        int green = (int) ((color.alpha() * matrix.getMatrixValue(0, 2)) + (color.blue() * matrix.getMatrixValue(1, 2)) + (color.green() * matrix.getMatrixValue(2, 2)) + (color.red() * matrix.getMatrixValue(3, 2)) + (matrix.getMatrixValue(4, 2) * 255.0f));
        int blue = (int) ((color.alpha() * matrix.getMatrixValue(0, 3)) + (color.blue() * matrix.getMatrixValue(1, 3)) + (color.green() * matrix.getMatrixValue(2, 3)) + (color.red() * matrix.getMatrixValue(3, 3)) + (matrix.getMatrixValue(4, 3) * 255.0f));
        // The four results are passed to Color2 in the order blue, alpha, red, green.
        return new Color2(blue, alpha, red, green);
    }

    public float getMatrixValue(int row, int col) {
        // Only works when payload is a 5x5 float[][]; out-of-range indexes throw
        // ArrayIndexOutOfBoundsException here.
        return ((float[][]) this.payload)[row][col];
    }

    public float[] toFloatArray() {
        float[] copy = new float[9];
        // Needs a float[9] payload (kind 14); the copy means the caller can change the result
        // without touching this matrix.
        System.arraycopy(this.payload, 0, copy, 0, 9);
        return copy;
    }

    public void setMatrixValue(int row, int col, float value) {
        // Only the upper bound is checked; a negative index still throws
        // ArrayIndexOutOfBoundsException from the array store.
        if (row > 4 || col > 4) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: DrColorMatrix has size 5x5.");
        }
        ((float[][]) this.payload)[row][col] = value;
    }

    /**
     * Inverts a row-major scale-plus-translation matrix: [0] and [4] are the scales, [2] and [5]
     * the offsets. With scale 2 and offset 10 the result holds 0.5 and -5. Shear entries are
     * zeroed, the last row becomes 0 0 1, and a zero scale gives Infinity.
     */
    public GraphicsCodec inverseScaleMatrix() {
        GraphicsCodec inverse = new GraphicsCodec(toFloatArray());
        float[] inversed = inverse.toFloatArray();
        float c0 = inversed[0];
        float c5 = inversed[4];
        inversed[0] = 1.0f / c0;
        inversed[1] = 0.0f;
        inversed[2] = (((float[]) this.payload)[2] / c0) * (-1.0f);
        inversed[3] = 0.0f;
        inversed[4] = 1.0f / c5;
        inversed[5] = (((float[]) this.payload)[5] / c5) * (-1.0f);
        inversed[6] = 0.0f;
        inversed[7] = 0.0f;
        inversed[8] = 1.0f;
        return new GraphicsCodec(inversed);
    }

    /**
     * The parameter shadows the kind field. Values 0..7 choose a prefix and bump that slot of the
     * int[8] counters, so the first call for a kind appends count 1. Values outside 0..7 throw
     * ArrayIndexOutOfBoundsException.
     */
    public String describeResource(int kind) {
        StringBuilder builder = new StringBuilder();
        String prefix = "";
        if (kind == 0) {
            prefix = "image";
        } else if (kind == 1) {
            prefix = "font";
        } else if (kind == 2) {
            prefix = "text";
        } else if (kind == 3) {
            prefix = "svg";
        } else if (kind == 4) {
            prefix = "clip";
        } else if (kind == 5) {
            prefix = "gradient";
        } else if (kind == 6) {
            prefix = "texture";
        } else if (kind == 7) {
            prefix = "hatch";
        }
        builder.append(prefix);
        int[] counters = (int[]) this.payload;
        counters[kind] = counters[kind] + 1;
        return builder.append(DecimalSymbols.format(counters[kind])).toString();
    }

    public void writeByte(byte bv) {
        // Kind 5 writes to the ByteStream; any other kind casts payload to PackageWriter.
        switch (this.kind) {
            case 5:
                ((ByteStream) this.payload).writeByte(bv);
                return;
            default:
                ((PackageWriter) this.payload).writeByte(bv);
                return;
        }
    }

    /**
     * Writes a fixed tag byte and then the value; payload must be a ByteStream.
     */
    public void writeTaggedByte(byte value) {
        ((ByteStream) this.payload).writeByte((byte) -8);
        ((ByteStream) this.payload).writeByte(value);
    }

    public void writeTaggedByteAlt(byte value) {
        ((ByteStream) this.payload).writeByte((byte) -64);
        ((ByteStream) this.payload).writeByte(value);
    }

    /**
     * The tag goes straight to a ByteStream, while the shorts go through writeShort's kind switch,
     * so only kind 5 keeps both on the same stream.
     */
    public void writePoint(short x, short y) {
        ((ByteStream) this.payload).writeByte((byte) -45);
        writeShort(x);
        writeShort(y);
    }

    public void writeShortTagged(short value) {
        ((ByteStream) this.payload).writeByte((byte) -63);
        // Writes a fixed tag byte, then the value through the kind-dependent short writer.
        writeUnsignedShort(value);
    }

    /**
     * For kind 5 the byte order is whatever FloatMath.shortToBytes produces; other kinds defer to
     * PackageWriter.writeShort.
     */
    public void writeUnsignedShort(short value) {
        switch (this.kind) {
            case 5:
                byte[] bytes = FloatMath.shortToBytes(value);
                writeBytesLen(bytes, bytes.length);
                return;
            default:
                ((PackageWriter) this.payload).writeShort(value);
                return;
        }
    }

    public void writeShort(short value) {
        switch (this.kind) {
            case 5:
                byte[] bytes = FloatMath.shortToBytes(value);
                writeBytesLen(bytes, bytes.length);
                return;
            default:
                ((PackageWriter) this.payload).writeShort(value);
                return;
        }
    }

    /**
     * For kind 5 the bytes come from FloatMath.intToBytes; other kinds defer to
     * PackageWriter.writeInt.
     */
    public void writeUnsignedInt(int value) {
        switch (this.kind) {
            case 5:
                byte[] bytes = FloatMath.intToBytes(value);
                writeBytesLen(bytes, bytes.length);
                return;
            default:
                ((PackageWriter) this.payload).writeInt(value);
                return;
        }
    }

    public void writeInt(int value) {
        switch (this.kind) {
            case 5:
                byte[] bytes = FloatMath.intToBytes(value);
                writeBytesLen(bytes, bytes.length);
                return;
            default:
                ((PackageWriter) this.payload).writeInt(value);
                return;
        }
    }

    public void writeBytes(byte[] value) {
        ((ByteStream) ((PackageWriter) this.payload).data).write(value, 0, value.length);
    }

    /**
     * The ByteStream path keeps NaN bit patterns as they are (floatToRawIntBits); the
     * PackageWriter path writes the canonical NaN (floatToIntBits).
     */
    public void writeFloat(float value) {
        switch (this.kind) {
            case 5:
                byte[] bytes = FloatMath.intToBytes(Float.floatToRawIntBits(value));
                writeBytesLen(bytes, bytes.length);
                return;
            default:
                PackageWriter writer = (PackageWriter) this.payload;
                writer.writeInt(Float.floatToIntBits(value));
                return;
        }
    }

    /**
     * A fixed tag byte, then both floats through the kind-dependent float writer.
     */
    public void writeFloatPair(float a, float b) {
        ((ByteStream) this.payload).writeByte((byte) -43);
        writeFloat(a);
        writeFloat(b);
    }

    public void writePointFromLong(long encodedCoords) {
        // x comes from the low 32 bits and y from FloatMath.unpack, the same split the opcode
        // reader uses.
        float x = Float.intBitsToFloat((int) encodedCoords);
        float y = FloatMath.unpack(encodedCoords);
        writePoint(CharUtils.toShort(CharUtils.toFixed(x)), CharUtils.toShort(CharUtils.toFixed(y)));
    }

    public void writeRect(Rect2 rect) {
        // No tag byte; four floats in left, top, right, bottom order.
        writeFloat(rect.left);
        writeFloat(rect.top);
        writeFloat(rect.right);
        writeFloat(rect.bottom);
    }

    /**
     * A fixed tag byte, then two shorts through the kind-dependent writer.
     */
    public void writeRectShort(short bottom, short right) {
        ((ByteStream) this.payload).writeByte((byte) -47);
        writeUnsignedShort(bottom);
        writeUnsignedShort(right);
    }

    public void writeAscii(String value) {
        // Each char is cast to byte, keeping only its low 8 bits, so characters above 255 lose
        // their high bits.
        for (int i = 0; i < value.length(); i++) {
            ((ByteStream) this.payload).writeByte((byte) value.charAt(i));
        }
    }

    public void writeTransform(Transform transform) {
        // Six floats in m00, m01, m10, m11, tx, ty order.
        writeFloat(transform.m00);
        writeFloat(transform.m01);
        writeFloat(transform.m10);
        writeFloat(transform.m11);
        writeFloat(transform.tx);
        writeFloat(transform.ty);
    }

    public void writeColor(Color2 color) {
        ((PackageWriter) this.payload).writeInt(color.argb);
    }

    public void writeString(String value) {
        // The length is cast to short, so strings longer than 32767 chars wrap to a negative
        // count.
        writeStringHeader((byte) -56, (short) value.length());
        writeAscii(value);
    }

    public void writeStringHeader(byte fn, short length) {
        ((ByteStream) this.payload).writeByte(fn);
        ((ByteStream) this.payload).writeByte((byte) -63);
        writeUnsignedShort(length);
    }

    public void writeShortArray(short[] array) {
        writeStringHeader((byte) -55, (short) array.length);
        for (int i = 0; i < array.length; i++) {
            writeUnsignedShort(array[i]);
        }
    }

    public void writeEndMarker() {
        ((PackageWriter) this.payload).writeInt(-608169982);
    }

    public void writeHeader() {
        // Writes a leading byte, the ASCII header text and a newline byte (10).
        writeByte((byte) 41);
        writeAscii(" ");
        writeAscii("HP-PCL XL;");
        writeAscii("2;");
        writeAscii("0");
        writeByte((byte) 10);
    }

    public PictImage writeFromStream(ByteStream stream) {
        // Parses rather than writes: the stream is wrapped in an OpcodeReader and handed to
        // parsePicture, so payload must be a PictState.
        return parsePicture(new OpcodeReader(stream, 0));
    }

    public void writeBytesLen(byte[] sv, int length) {
        // Writes the first length bytes of sv; a length larger than the array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            ((ByteStream) this.payload).writeByte(sv[i]);
        }
    }

    // Pads with zero bytes up to the next multiple of four.
    public void writePadding(int length) {
        // Length 10 leaves remainder 2 and writes 2 zero bytes; length 8 writes none.
        int remainder = length % 4;
        int padding = remainder == 0 ? 0 : 4 - remainder;
        for (int i = 0; i < padding; i++) {
            writeByte((byte) 0);
        }
    }

    @Override
    public String getAttributeValue(String namespace, String name) {
        // The XmlReader methods below forward unchanged to the wrapped reader, so payload must be
        // an XmlReader (kind 13).
        return ((XmlReader) this.payload).getAttributeValue(namespace, name);
    }

    @Override
    public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The JCA factories below use payload as the provider name; if no provider of that name is
        // installed, NoSuchProviderException is thrown.
        return MessageDigest.getInstance(algorithm, (String) this.payload);
    }

    @Override
    public Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance(transformation, (String) this.payload);
    }

    @Override
    public void close() {
        ((XmlReader) this.payload).close();
    }

    @Override
    public String getAttributeName(int index) {
        return ((XmlReader) this.payload).getAttributeName(index);
    }

    @Override
    public KeyAgreement getKeyAgreement(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyAgreement.getInstance(algorithm, (String) this.payload);
    }

    @Override
    public boolean isWhitespace() {
        return ((XmlReader) this.payload).isWhitespace();
    }

    @Override
    public int getAttributeCount() {
        return ((XmlReader) this.payload).getAttributeCount();
    }

    @Override
    public int getEventType() {
        return ((XmlReader) this.payload).getEventType();
    }

    @Override
    public String getLocalName() {
        return ((XmlReader) this.payload).getLocalName();
    }

    @Override
    public String getNamespaceURI() {
        return ((XmlReader) this.payload).getNamespaceURI();
    }

    @Override
    public String getPrefix() {
        return ((XmlReader) this.payload).getPrefix();
    }

    @Override
    public Object getProperty(String name) {
        return ((XmlReader) this.payload).getProperty(name);
    }

    @Override
    public String getText() {
        return ((XmlReader) this.payload).getText();
    }

    @Override
    public String getPiTarget() {
        return ((XmlReader) this.payload).getPiTarget();
    }

    @Override
    public boolean hasNext() {
        return ((XmlReader) this.payload).hasNext();
    }

    @Override
    public Signature getSignature(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return Signature.getInstance(algorithm, (String) this.payload);
    }

    @Override
    public String getDtdText() {
        return ((XmlReader) this.payload).getDtdText();
    }

    @Override
    public KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyFactory.getInstance(algorithm, (String) this.payload);
    }

    @Override
    public String getAttributePrefix(int index) {
        return ((XmlReader) this.payload).getAttributePrefix(index);
    }

    @Override
    public String getAttributeLocalName(int index) {
        return ((XmlReader) this.payload).getAttributeLocalName(index);
    }

    @Override
    public int next() {
        return ((XmlReader) this.payload).next();
    }

    @Override
    public String getAttributeNamespace(int index) {
        return ((XmlReader) this.payload).getAttributeNamespace(index);
    }

    @Override
    public String getAttributeType(int index) {
        return ((XmlReader) this.payload).getAttributeType(index);
    }

    @Override
    public String getAttributeValueAt(int index) {
        return ((XmlReader) this.payload).getAttributeValueAt(index);
    }

    @Override
    public int getDepth() {
        return ((XmlReader) this.payload).getDepth();
    }

    @Override
    public AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameters.getInstance(algorithm, (String) this.payload);
    }

    public String queryIdentifier(int identifierType, String uniqueId) {
        // Types 0..5 each map to a fixed content-provider URI, and types 1, 2 and 4 append
        // uniqueId. Any other type returns null without a query.
        Uri uri = null;
        if (identifierType == 0) {
            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        } else if (identifierType == 1) {
            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + uniqueId);
        } else if (identifierType == 2) {
            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + uniqueId);
        } else if (identifierType == 3) {
            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/UDID");
        } else if (identifierType == 4) {
            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS_" + uniqueId);
        } else if (identifierType == 5) {
            uri = Uri.parse("content://com.vivo.abe.exidentifier/guid");
        }
        if (uri == null) {
            return null;
        }
        String value = null;
        Cursor cursor = null;
        try {
            try {
                Context context = (Context) this.payload;
                // Only the first row's "value" column is read; with no rows the result stays null.
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        value = cursor.getString(cursor.getColumnIndex("value"));
                    }
                } else {
                    Log.d("VMS_SDK_DB", "return cursor is null,return");
                }
                if (cursor != null) {
                    cursor.close();
                    return value;
                }
                return value;
            } catch (Exception e) {
                Log.e("VMS_SDK_DB", "return cursor is error");
                if (cursor != null) {
                    cursor.close();
                    return null;
                }
                return null;
            }
        } catch (Throwable error) {
            if (cursor != null) {
                cursor.close();
            }
            throw error;
        }
    }
}
