/*
 * Static helpers of several kinds. They hash, test and set bit flags, and pack and unpack float
 * pairs through FloatMath. They also swap byte order, find compound-file sector offsets and
 * inflate raw deflate data. Two methods write XPS brush markup for solid, gradient and image
 * paints.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class HashUtils {
    public static byte[] computeHash(HashAlgorithm algorithm, byte[] data, int length) {
        return algorithm.computeHash(data, 0, length);
    }

    /**
     * The eight bits of a flag byte, lowest first.
     */
    public static boolean[] flagsOf(byte flags) {
        boolean[] bits = new boolean[8];
        for (int i = 0; i < 8; i++)
            bits[i] = (flags >> i & 1) != 0;
        return bits;
    }

    public static boolean hasFlag(short value, short flag) {
        // True when any bit of flag is set in value, not only when all are.
        return (value & flag) != 0;
    }

    public static boolean hasFlags(int value, int mask) {
        return (value & mask) != 0;
    }

    public static int setBit(int flags, int bit, boolean on) {
        // For example, setBit(0b0101, 1, true) gives 0b0111 and setBit(0b0101, 2, false) gives
        // 0b0001.
        return on ? flags | 1 << bit : flags & ~(1 << bit);
    }

    public static int hash(long value) {
        return Long.hashCode(value);
    }

    public static long pack(float x, float y) {
        return FloatMath.pack(x, y);
    }

    public static long packPoint(float x, float y) {
        return FloatMath.pack(x, y);
    }

    public static long packSize(float width, float height) {
        return FloatMath.pack(width, height);
    }

    public static float high(long packed) {
        return FloatMath.getY(packed);
    }

    public static float highFloat(long packed) {
        return FloatMath.getY(packed);
    }

    public static float unpackY(long packed) {
        return FloatMath.getY(packed);
    }

    /**
     * A packed pair is unset when either half is NaN.
     */
    public static boolean isUnset(long packed) {
        // The low 32 bits are read as one float and getY gives the other.
        return Float.isNaN(Float.intBitsToFloat((int) packed)) || Float.isNaN(FloatMath.getY(packed));
    }

    public static boolean isDefined(long packed) {
        return !isUnset(packed);
    }

    public static boolean isZero(long packed) {
        // -0.0F counts as zero because it compares equal to 0.0F.
        return Float.intBitsToFloat((int) packed) == 0.0F && FloatMath.getY(packed) == 0.0F;
    }

    public static short swapBytes(short value) {
        return Short.reverseBytes(value);
    }

    public static short swapShort(short value) {
        return Short.reverseBytes(value);
    }

    public static int swapUnsignedShort(short value) {
        // The mask turns the swapped value into a range of 0 to 65535.
        return Short.reverseBytes(value) & 0xFFFF;
    }

    public static int swapInt(int value) {
        return Integer.reverseBytes(value);
    }

    public static int swapUnsignedInt(int value) {
        // Unlike the short version, nothing widens the result, so swapped values of 2^31 or more
        // come out negative.
        return Integer.reverseBytes(value);
    }

    /**
     * Offset of a 512-byte sector of a compound file, after its header; a small sector is 64
     * bytes into the mini stream.
     */
    public static long sectorOffset(int sector, boolean large) {
        // A large sector skips the 512-byte header, so sector 0 is at 512 and sector 3 at 2048. A
        // small sector 3 is at 192. Long arithmetic prevents overflow on high sector numbers.
        return large ? (sector + 1L) * 512 : sector * 64L;
    }

    public static void putText(HashMap<Object, Object> map, String key, String value) {
        map.put(key, value);
    }

    public static void putValue(HashMap<Object, Object> map, Integer key, Boolean value) {
        map.put(key, value);
    }

    /**
     * Inflates raw deflate data starting at offset.
     */
    public static byte[] inflate(byte[] data, int offset) {
        // true selects raw deflate data with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        inflater.setInput(data, offset, data.length - offset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Zero output with input used up, or a dictionary needed, ends the loop. Truncated
                // data then returns what was inflated so far instead of looping.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    break;
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            throw new IllegalStateException(e);
        } finally {
            // end releases the inflater's native memory even when the data is bad.
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Writes an XPS brush for a solid fill, a linear gradient or an image paint.
     */
    public static void writeBrush(ContentStream out, XpsExportContext context, PathCurve brush) {
        if (brush instanceof SolidFill) {
            out.writeStartElement("SolidColorBrush");
            out.writeColorAttribute("Color", ((SolidFill) brush).color);
            out.writeEndElement(false);
        } else if (brush instanceof LinearGradient) {
            LinearGradient gradient = (LinearGradient) brush;
            out.writeStartElement("LinearGradientBrush");
            out.writeAttribute("MappingMode", "Absolute");
            // The gradient runs horizontally from the left edge to the right edge of its bounds,
            // at the top y.
            out.writeAttribute("StartPoint", StringUtil.format("{0},{1}", gradient.bounds.x, gradient.bounds.y));
            out.writeAttribute("EndPoint", StringUtil.format("{0},{1}", gradient.bounds.right, gradient.bounds.y));
            out.writeStartElement("LinearGradientBrush.GradientStops");
            writeStop(out, gradient.startColor, 0.0F);
            writeStop(out, gradient.endColor, 1.0F);
            out.writeEndElement(false);
            out.writeEndElement(false);
        } else if (brush instanceof ImagePaint) {
            // Other brush types write nothing. The image paint itself is passed as the image, so
            // its string form becomes the ImageSource.
            writeImageBrush(out, context, brush, null, ((ImagePaint) brush).transform, 0, null);
        }
    }

    private static void writeStop(ContentStream out, Color2 color, float offset) {
        out.writeStartElement("GradientStop");
        out.writeColorAttribute("Color", color);
        out.writeNumberAttribute("Offset", offset);
        out.writeEndElement(false);
    }

    /**
     * tileMode follows the XPS TileMode order: 0 None, 1 Tile, 2 FlipX, 3 FlipY, 4 FlipXY.
     */
    public static void writeImageBrush(ContentStream out, XpsExportContext context, Object image, Rect2 viewbox, Transform transform, int tileMode, String opacity) {
        String[] modes = { "None", "Tile", "FlipX", "FlipY", "FlipXY" };
        out.writeStartElement("ImageBrush");
        out.writeAttribute("ImageSource", String.valueOf(image));
        if (viewbox != null) {
            // The same rectangle serves as Viewbox and Viewport, so the image maps one to one in
            // absolute units.
            String box = StringUtil.format("{0},{1},{2},{3}", viewbox.x, viewbox.y, viewbox.width, viewbox.height);
            out.writeAttribute("Viewbox", box);
            out.writeAttribute("ViewboxUnits", "Absolute");
            out.writeAttribute("Viewport", box);
            out.writeAttribute("ViewportUnits", "Absolute");
        }
        // A tileMode outside 0 to 4 throws an index error.
        out.writeAttribute("TileMode", modes[tileMode]);
        if (opacity != null)
            out.writeAttribute("Opacity", opacity);
        if (transform != null)
            out.writeTransformAttribute("Transform", transform);
        out.writeEndElement(false);
    }
}
