/*
 * Static helpers for packed points and rectangles, builders of ClipPath shapes, a pixel combiner
 * for raster operations, a dash splitter for drawn items, and a rebuilder of TrueType glyf and
 * loca tables. Each shape builder fills one PathBuilder and wraps it in a new ClipPath with
 * withFigure. The glyph rebuild drives three readers together: the glyph stream supplies counts,
 * flags and coordinates, the push stream supplies instruction operands, and the code stream
 * supplies instruction bytes. Each glyph is written to its own buffer before it is added to the
 * tables.
 */
package app.core;

import android.graphics.Bitmap;
import java.util.ArrayList;

/**
 * Helpers for packed points (x in the low 32 bits, y in the high 32 bits, as float bits),
 * rectangles and paths.
 */
public final class PathUtils {
    public static float getY(long point) {
        return FloatMath.getY(point);
    }

    public static boolean same(long first, long second) {
        // Compares the components as floats, not as packed longs, so 0.0 and -0.0 match and a NaN
        // component never matches, even with identical bits.
        return Float.intBitsToFloat((int) first) == Float.intBitsToFloat((int) second) && getY(first) == getY(second);
    }

    public static boolean samePoint(long first, long second) {
        return same(first, second);
    }

    public static boolean isSamePoint(long first, long second) {
        return same(first, second);
    }

    public static long addOffset(long point, long offset) {
        return FloatMath.pack(Float.intBitsToFloat((int) point) + Float.intBitsToFloat((int) offset), getY(point) + getY(offset));
    }

    public static float getDistance(long first, long second) {
        return (float) Math.hypot(Float.intBitsToFloat((int) second) - Float.intBitsToFloat((int) first), getY(second) - getY(first));
    }

    public static long pointAlong(long start, long end, float distance) {
        // t is distance as a fraction of the segment length, so a zero-length segment returns
        // start and longer distances extrapolate; start (0,0), end (3,4) and distance 10 give
        // length 5, t 2 and the point (6,8).
        float length = getDistance(start, end);
        float t = length == 0.0F ? 0.0F : distance / length;
        return FloatMath.pack(Float.intBitsToFloat((int) start) + (Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start)) * t,
                getY(start) + (getY(end) - getY(start)) * t);
    }

    public static long center(Rect2 rect) {
        return FloatMath.pack(rect.x + rect.width / 2.0F, rect.y + rect.height / 2.0F);
    }

    public static long getCenter(Rect2 rect) {
        return center(rect);
    }

    public static long getMidPoint(Rect2 rect) {
        return center(rect);
    }

    /**
     * Top-left, top-right, bottom-right, bottom-left.
     */
    public static long[] getRectCorners(Rect2 rect) {
        return new long[] { FloatMath.pack(rect.x, rect.y), FloatMath.pack(rect.x + rect.width, rect.y),
                FloatMath.pack(rect.x + rect.width, rect.y + rect.height), FloatMath.pack(rect.x, rect.y + rect.height) };
    }

    /**
     * The corners of the rectangle turned by angle degrees around its centre.
     */
    public static long[] rectToCurvePoints(Rect2 rect, float angle) {
        long[] corners = getRectCorners(rect);
        Transform rotation = new Transform();
        rotation.preRotate(angle, center(rect));
        rotation.transformPoints(corners, 4);
        return corners;
    }

    public static Rect2 rotateBounds(Rect2 rect, float angle) {
        // Axis-aligned bounds of the turned corners; a 2 by 2 square turned 45 degrees grows to
        // about 2.83 by 2.83 around the same centre.
        return boundsOf(rectToCurvePoints(rect, angle));
    }

    public static Rect2 getOutlineBounds(Rect2 rect, float angle) {
        return rotateBounds(rect, angle);
    }

    public static Rect2 boundsOf(long[] points) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (long point : points) {
            minX = Math.min(minX, Float.intBitsToFloat((int) point));
            maxX = Math.max(maxX, Float.intBitsToFloat((int) point));
            minY = Math.min(minY, getY(point));
            maxY = Math.max(maxY, getY(point));
        }
        // An empty array gives Rect2.EMPTY, not a rectangle built from the untouched float
        // extremes.
        return points.length == 0 ? Rect2.EMPTY : Rect2.of(minX, minY, maxX, maxY);
    }

    public static Rect2 getBoundsOf(long[] points) {
        return boundsOf(points);
    }

    public static boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c);
    }

    public static boolean isLowSurrogate(char c) {
        return Character.isLowSurrogate(c);
    }

    public static int toCodePoint(char high, char low) {
        return Character.toCodePoint(high, low);
    }

    public static String formatValue(int value) {
        return Integer.toString(value);
    }

    public static String getFileNameWithoutExtension(String path) {
        // The name starts after the last forward or back slash; with neither, lastIndexOf gives -1
        // and the whole path is kept. Only the last dot is cut, so a.b.txt gives a.b, and a name
        // without a dot is returned whole.
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static ClipPath createPath(long[] points, boolean closed) {
        return ClipPath.fromPolygon(points, closed, true);
    }

    public static ClipPath createMultiPath(long[][] pointGroups, boolean closed) {
        ClipPath path = new ClipPath();
        for (long[] points : pointGroups) {
            // Open groups are cloned so the path never shares the caller's arrays; closed ones go
            // through ClipPath.close.
            path.figures.add(closed ? ClipPath.close(points) : points.clone());
        }
        return path;
    }

    /**
     * Cubic Bezier curves: a start point, then three points per curve.
     */
    public static ClipPath buildPath(long[] points) {
        PathBuilder figure = new PathBuilder();
        // points[0] is the start, and each following full triple becomes one cubic segment; a
        // trailing group of one or two points is ignored. Seven points give two curves, six give
        // one, and an empty array fails on points[0].
        figure.lineTo(points[0]);
        for (int i = 1; i + 2 < points.length; i += 3) {
            figure.segments.add(new long[] { points[i], points[i + 1], points[i + 2] });
        }
        return withFigure(figure);
    }

    public static ClipPath createEllipse(Rect2 bounds) {
        PathBuilder figure = new PathBuilder();
        figure.addSegment(new ArcRange(bounds, 0.0, 360.0));
        figure.closed = true;
        return withFigure(figure);
    }

    /**
     * A chord: the counterclockwise arc from the start ray to the end ray, closed by a line.
     */
    public static ClipPath createArcPath(Rect2 bounds, long start, long end) {
        PathBuilder figure = new PathBuilder();
        figure.addSegment(Geometry.createArc(bounds, start, end, 1));
        // Closing the figure adds the straight chord from the arc's end back to its start.
        figure.closed = true;
        return withFigure(figure);
    }

    /**
     * A pie: the counterclockwise arc from the start ray to the end ray and two lines to the
     * centre of bounds.
     */
    public static ClipPath createSector(Rect2 bounds, long start, long end) {
        PathBuilder figure = new PathBuilder();
        // The centre becomes the start point, so addSegment joins it to the arc's start by a line,
        // and closing returns from the arc's end to the centre.
        figure.lineTo(center(bounds));
        figure.addSegment(Geometry.createArc(bounds, start, end, 1));
        figure.closed = true;
        return withFigure(figure);
    }

    /**
     * corner packs the width and height of the ellipse that rounds each corner.
     */
    public static ClipPath createRoundedRect(Rect2 bounds, long corner) {
        // The corner ellipse is clamped to the rectangle; a 10 by 5 corner on an 8 by 8 rectangle
        // uses 8 by 5.
        float w = Math.min(Float.intBitsToFloat((int) corner), bounds.width);
        float h = Math.min(getY(corner), bounds.height);
        float right = bounds.x + bounds.width;
        float bottom = bounds.y + bounds.height;
        PathBuilder figure = new PathBuilder();
        // Corners go top-right, bottom-right, bottom-left and top-left, with start angles 270, 0,
        // 90 and 180 and 90 as the second angle each time. addSegment joins each arc's start to
        // the previous end with a line, which draws the straight edges, and closing draws the last
        // edge.
        figure.addSegment(new ArcRange(new Rect2(right - w, bounds.y, w, h), 270.0, 90.0));
        figure.addSegment(new ArcRange(new Rect2(right - w, bottom - h, w, h), 0.0, 90.0));
        figure.addSegment(new ArcRange(new Rect2(bounds.x, bottom - h, w, h), 90.0, 90.0));
        figure.addSegment(new ArcRange(new Rect2(bounds.x, bounds.y, w, h), 180.0, 90.0));
        figure.closed = true;
        return withFigure(figure);
    }

    public static ClipPath withFigure(PathBuilder figure) {
        ClipPath path = new ClipPath();
        path.figures.add(figure);
        return path;
    }

    /**
     * Combines each pixel of the source with the target pixel under it by a ternary raster
     * operation (SRCPAINT, SRCAND, SRCINVERT, SRCERASE, MERGEPAINT; anything else copies) and stores
     * the result in the target.
     */
    public static void applyRasterOp(JpegDecoder source, JpegDecoder target, int rop) {
        // Only the overlapping top-left region is combined, and both reads use width as the
        // stride; target pixels beyond it keep their values.
        int width = Math.min(source.getWidth(), target.getWidth());
        int height = Math.min(source.getHeight(), target.getHeight());
        int[] s = new int[width * height];
        int[] d = new int[width * height];
        source.bitmap.getPixels(s, 0, width, 0, 0, width, height);
        target.bitmap.getPixels(d, 0, width, 0, 0, width, height);
        for (int i = 0; i < d.length; i++) {
            int color;
            switch (rop) {
                // The cases follow the order named above: OR, AND, XOR, source AND NOT target, and
                // NOT source OR target.
                case 0xEE0086:
                    color = s[i] | d[i];
                    break;
                case 0x8800C6:
                    color = s[i] & d[i];
                    break;
                case 0x660046:
                    color = s[i] ^ d[i];
                    break;
                case 0x440328:
                    color = s[i] & ~d[i];
                    break;
                case 0xBB0226:
                    color = ~s[i] | d[i];
                    break;
                default:
                    color = s[i];
                    break;
            }
            // Alpha is forced opaque because the bit operations also act on the alpha byte, where
            // SRCINVERT or SRCERASE would clear it; SRCAND of 0xFFFF0000 and 0xFF00FF00 gives
            // 0xFF000000, opaque black.
            d[i] = 0xFF000000 | color;
        }
        // setPixels needs a mutable bitmap, so an immutable target is replaced by a mutable
        // ARGB_8888 copy, which is stored back in target.
        Bitmap bitmap = target.bitmap.isMutable() ? target.bitmap : target.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.setPixels(d, 0, width, 0, 0, width, height);
        target.bitmap = bitmap;
    }

    /**
     * Splits the stroke of a dashed pen into one item per dash when the options ask for it; the
     * fill stays in an item of its own. Other items, and items with built curve figures, are returned whole.
     */
    public static SplitResult splitItem(Item item, SplitOptions options) {
        SplitResult result = new SplitResult();
        Border pen = item.pen;
        // With splitting off or no dashed pen, the original item is the only result.
        if (!options.splitDashes || pen == null || pen.dashPattern == null) {
            result.items.add(item);
            return result;
        }
        for (Object figure : item.path.figures) {
            // A figure that is not a raw point array makes the whole item the only result, before
            // anything else is added.
            if (!(figure instanceof long[])) {
                result.items.add(item);
                return result;
            }
        }
        if (item.brush != null) {
            // The fill copy drops its pen so the stroke is carried only by the dash items; with no
            // brush, no fill item is made.
            Item fill = item.copy();
            fill.pen = null;
            result.items.add(fill);
        }
        PathFlattener flattener = new PathFlattener();
        // The flattener gets the result list itself, so whatever it adds comes after the fill
        // item.
        flattener.segments = result.items;
        flattener.dashPattern = pen.dashPattern;
        flattener.strokeStyle = new PenStyle(pen.curve, pen.width);
        flattener.capType = pen.capStyle;
        flattener.cornerType = pen.join;
        for (Object figure : item.path.figures) {
            if (figure instanceof long[]) {
                flattener.flatten(new CurvePath(new PointArray((long[]) figure, true), false));
            }
        }
        return result;
    }

    /**
     * Rebuilds the glyf and loca tables from a CTF (MicroType Express) compacted glyf table and
     * its push data and code streams, and records the loca format in head.
     */
    public static void rebuildGlyfTables(FontBuilder writer, byte[] glyf, byte[] pushData, byte[] code, HeadTable head) {
        OpcodeReader in = new OpcodeReader(new ByteBuffer2(glyf, false), 0);
        OpcodeReader push = new OpcodeReader(new ByteBuffer2(pushData, false), 0);
        OpcodeReader instructions = new OpcodeReader(new ByteBuffer2(code, false), 0);
        GlyphWriter glyphs = new GlyphWriter(2);
        while (!in.isEndOfData()) {
            ByteBuffer2 data = new ByteBuffer2(0);
            GlyphWriter out = new GlyphWriter(data, 0);
            // The signed contour count picks the form: negative is a composite glyph, positive a
            // simple one, and zero leaves the buffer empty, so the glyph has no bytes.
            short contours = in.readShort();
            if (contours < 0) {
                out.writeInt16(contours);
                // The eight bytes after the count, the bounding box, are copied unchanged.
                out.writeBytes(in.readBytes(8));
                int flags;
                do {
                    flags = in.readShort() & 0xFFFF;
                    out.writeUInt16(flags);
                    // Each component record after its flags is 4 bytes, or 6 when bit 0x1 makes
                    // the arguments words, plus 2, 4 or 8 scale bytes for bits 0x8, 0x40 or 0x80;
                    // flags 0x0029 read 8 bytes and continue the loop.
                    out.writeBytes(in.readBytes(((flags & 1) != 0 ? 6 : 4)
                            + ((flags & 8) != 0 ? 2 : (flags & 0x40) != 0 ? 4 : (flags & 0x80) != 0 ? 8 : 0)));
                } while ((flags & 0x20) != 0);
                // Only the last component's flags are tested; bit 0x100 there says instructions
                // follow.
                if ((flags & 0x100) != 0) {
                    writeInstructions(out, in, push, instructions);
                }
            } else if (contours > 0) {
                writeSimpleGlyph(out, in, contours, push, instructions);
            }
            glyphs.writeGlyph(data.toByteArray());
        }
        // Short loca entries store half the byte offset in 16 bits and reach only 0x1FFFE; beyond
        // that, 4-byte entries are used and head gets the long format.
        if (glyphs.glyf.getLimit() > 0x1FFFE) {
            glyphs.locaEntrySize = 4;
        }
        glyphs.finish();
        writer.tables.put("glyf", glyphs.glyf.toByteArray());
        writer.tables.put("loca", glyphs.loca.toByteArray());
        head.indexToLocFormat = (short) (glyphs.locaEntrySize == 4 ? 1 : 0);
    }

    private static void writeSimpleGlyph(GlyphWriter out, OpcodeReader in, int contours, OpcodeReader push,
            OpcodeReader code) {
        int[] ends = new int[contours];
        int count = 0;
        // Each 255UShort is one contour's point count, and running totals minus one are the
        // end-point indices; counts 4 and 3 give ends 3 and 6.
        for (int i = 0; i < contours; i++) {
            count += read255UShort(in);
            ends[i] = count - 1;
        }
        // One byte per point: the low seven bits choose the delta encoding, and a set high bit
        // marks an off-curve point.
        byte[] flags = in.readBytes(count);
        // One extra slot keeps index 0 as the origin, so xs[i + 1] - xs[i] is the delta of point
        // i.
        int[] xs = new int[count + 1];
        int[] ys = new int[count + 1];
        int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
        for (int i = 0; i < count; i++) {
            int f = flags[i] & 0x7F, dx, dy;
            // Codes below 20 move along one axis: below 10 along y, otherwise along x, by a byte
            // plus 256 times a value from f % 10, positive when f is odd; f 13 and byte 10 give dx
            // 266 and dy 0.
            if (f < 20) {
                int v = ((f % 10 & 14) << 7) + (in.readByte() & 0xFF);
                v = (f & 1) != 0 ? v : -v;
                dx = f < 10 ? 0 : v;
                dy = f < 10 ? v : 0;
            } else {
                if (f < 84) {
                    // One byte holds both deltas as nibbles, each plus 1 and a step of 0, 16, 32
                    // or 48 taken from f - 20; f 20 and byte 0x23 give 3 and 4, which the sign
                    // bits then make negative.
                    int b = in.readByte() & 0xFF;
                    dx = 1 + (f - 20 & 0x30) + (b >> 4);
                    dy = 1 + ((f - 20 & 0x0C) << 2) + (b & 0x0F);
                } else if (f < 120) {
                    // Two bytes, each plus 1 and a step of 0, 256 or 512 taken from f - 84.
                    dx = 1 + ((f - 84) / 12 << 8) + (in.readByte() & 0xFF);
                    dy = 1 + ((f - 84) % 12 >> 2 << 8) + (in.readByte() & 0xFF);
                } else if (f < 124) {
                    int b = in.readByte() & 0xFF, c = in.readByte() & 0xFF;
                    dx = (b << 4) + (c >> 4);
                    dy = ((c & 0x0F) << 8) + (in.readByte() & 0xFF);
                } else {
                    dx = in.readShort() & 0xFFFF;
                    dy = in.readShort() & 0xFFFF;
                }
                // Bit 0 of f signs x and bit 1 signs y; a set bit keeps the delta positive.
                dx = (f & 1) != 0 ? dx : -dx;
                dy = (f & 2) != 0 ? dy : -dy;
            }
            int x = xs[i + 1] = xs[i] + dx;
            int y = ys[i + 1] = ys[i] + dy;
            xMin = i == 0 ? x : Math.min(xMin, x);
            xMax = i == 0 ? x : Math.max(xMax, x);
            yMin = i == 0 ? y : Math.min(yMin, y);
            yMax = i == 0 ? y : Math.max(yMax, y);
        }
        // The rebuilt simple glyph: contour count, bounds, end-point indices, instructions, one
        // flag byte per point, then all x bytes and all y bytes.
        out.writeUInt16(contours);
        out.writeUInt16(xMin);
        out.writeUInt16(yMin);
        out.writeUInt16(xMax);
        out.writeUInt16(yMax);
        for (int end : ends) {
            out.writeUInt16(end);
        }
        writeInstructions(out, in, push, code);
        ByteBuffer2 xData = new ByteBuffer2(0);
        ByteBuffer2 yData = new ByteBuffer2(0);
        GlyphWriter xOut = new GlyphWriter(xData, 0);
        GlyphWriter yOut = new GlyphWriter(yData, 0);
        for (int i = 0; i < count; i++) {
            // Bit 0 marks on-curve points, the opposite of the compact high bit; each coordinate
            // writer adds its own short and same bits.
            out.writeByte((byte) ((flags[i] < 0 ? 0 : 1) | writeCoordinate(xOut, xs[i + 1] - xs[i], 0x02, 0x10)
                    | writeCoordinate(yOut, ys[i + 1] - ys[i], 0x04, 0x20)));
        }
        out.writeBytes(xData.toByteArray());
        out.writeBytes(yData.toByteArray());
    }

    /**
     * Writes a coordinate delta in TrueType form and returns its flag bits.
     */
    private static int writeCoordinate(GlyphWriter out, int delta, int shortBit, int sameBit) {
        // Zero writes nothing and returns only the same bit, so the previous coordinate repeats. A
        // short delta writes its magnitude and sets the same bit only when positive: -5 writes 5
        // with the short bit, 5 writes 5 with both bits, and 300 writes 16 bits with no flag bits.
        if (delta == 0) {
            return sameBit;
        }
        if (delta > -256 && delta < 256) {
            out.writeByte((byte) Math.abs(delta));
            return shortBit | (delta > 0 ? sameBit : 0);
        }
        out.writeUInt16(delta);
        return 0;
    }

    /**
     * Reads the push count and code size from the glyph data and writes the instruction length,
     * push instructions for the values from the push stream, and the code from the code stream.
     */
    private static void writeInstructions(GlyphWriter out, OpcodeReader in, OpcodeReader push, OpcodeReader code) {
        // The glyph stream gives the number of pushed values, then the code length.
        int[] values = new int[read255UShort(in)];
        int size = read255UShort(in);
        for (int i = 0; i < values.length;) {
            int c = push.readByte() & 0xFF;
            // Codes 251 and 252 interleave new values with the previous one, hop: after 5, code
            // 251 followed by 7 yields 5, 7, 5, and 252 adds one more new value and hop. Both need
            // a value before them.
            if (c == 251 || c == 252) {
                int hop = values[i - 1];
                values[i++] = read255Short(push, push.readByte() & 0xFF);
                values[i++] = hop;
                if (c == 252) {
                    values[i++] = read255Short(push, push.readByte() & 0xFF);
                    values[i++] = hop;
                }
            } else {
                values[i++] = read255Short(push, c);
            }
        }
        ByteBuffer2 data = new ByteBuffer2(0);
        GlyphWriter pushes = new GlyphWriter(data, 0);
        for (int i = 0, n; i < values.length; i += n) {
            // Values form runs of one width, bytes for 0..255 and words otherwise, with at most
            // 255 per run.
            boolean word = values[i] < 0 || values[i] > 255;
            for (n = 1; i + n < values.length && n < 255 && (values[i + n] < 0 || values[i + n] > 255) == word;) {
                n++;
            }
            // Runs of up to eight use PUSHB or PUSHW with the count in the opcode, 0xB0 or 0xB8
            // plus n - 1; longer runs use NPUSHB or NPUSHW with a count byte. Three byte values
            // give 0xB2 and three bytes.
            if (n <= 8) {
                pushes.writeByte((byte) ((word ? 0xB8 : 0xB0) + n - 1));
            } else {
                pushes.writeByte((byte) (word ? 0x41 : 0x40));
                pushes.writeByte((byte) n);
            }
            for (int j = i; j < i + n; j++) {
                if (word) {
                    pushes.writeUInt16(values[j]);
                } else {
                    pushes.writeByte((byte) values[j]);
                }
            }
        }
        // The code bytes follow the pushes in the same buffer, so the length written next covers
        // both.
        pushes.writeBytes(code.readBytes(size));
        out.writeUInt16((int) data.getLength());
        out.writeBytes(data.toByteArray());
    }

    private static int read255UShort(OpcodeReader in) {
        int code = in.readByte() & 0xFF;
        // 253 is followed by a 16-bit value, 255 adds one byte to 253, 254 adds one byte to 506,
        // and lower codes are the value itself; 254 then 10 gives 516.
        return code == 253 ? in.readShort() & 0xFFFF
                : code == 255 ? 253 + (in.readByte() & 0xFF) : code == 254 ? 506 + (in.readByte() & 0xFF) : code;
    }

    /**
     * A 255Short whose first byte, code, has been read already.
     */
    private static int read255Short(OpcodeReader in, int code) {
        // 253 reads a signed 16-bit word, 250 negates the value coded by the next byte, and 255
        // and 254 add a byte to 250 and 500; 250, 255, 4 gives -254.
        if (code == 253) {
            return in.readShort();
        }
        int sign = code == 250 ? -1 : 1;
        if (code == 250) {
            code = in.readByte() & 0xFF;
        }
        return sign * (code == 255 ? 250 + (in.readByte() & 0xFF) : code == 254 ? 500 + (in.readByte() & 0xFF) : code);
    }

    public static final class SplitResult {
        public final ArrayList<Item> items = new ArrayList<>();

        public ArrayList<Item> getItems() {
            return items;
        }
    }
}
