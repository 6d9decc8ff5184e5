package app.core;

import android.graphics.PointF;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipOutputStream;

/**
 * Unit conversions and the encodings of stored property values. Lengths are stored in
 * twentieths of a point; other numbers in thousandths.
 */
public final class FieldCodec {
    public static int encodeLength(double points) {
        return toTwips(points);
    }

    /**
     * Scales by 1000 and rounds half up, so 2.5 gives 2500; values beyond about 2147483 overflow
     * in the cast to int.
     */
    public static int encodeDouble(double value) {
        return (int) Math.round(value * 1000.0);
    }

    public static int encodeInt(int value) {
        // No overflow check: values above 2147483 wrap around.
        return value * 1000;
    }

    /**
     * A stored length, in points.
     */
    public static double decode(int twips) {
        // For example, 250 twips gives 12.5 points.
        return twips / 20.0;
    }

    public static int toTwips(double points) {
        // For example, 12.5 points gives 250, and 0.03 points (0.6 twips) rounds to 1.
        return (int) Math.round(points * 20.0);
    }

    public static int pointsToUnits(double points) {
        return toTwips(points);
    }

    public static double pixelsToPoints(double pixels) {
        // At 96 pixels per inch, 96 pixels give 72 points.
        return pixels * 72.0 / 96.0;
    }

    public static float toPx(double points) {
        // For example, 12 points give 16 pixels.
        return (float) (points * 96.0 / 72.0);
    }

    public static double toXpsUnits(float points) {
        return points * 96.0 / 72.0;
    }

    public static double toShapeUnits(double points) {
        // Rounds to whole twips first, then multiplies by 635, so 1 point gives 20 * 635 = 12700
        // units, the same as toEmu for values on a twip boundary.
        return toTwips(points) * 635L;
    }

    public static long toEmu(double points) {
        // 12700 EMUs per point, so 0.5 points gives 6350.
        return Math.round(points * 12700.0);
    }

    public static float toSpacing(int points) {
        return toPx(points);
    }

    /**
     * DrawingML angles: sixty-thousandths of a degree.
     */
    public static int toAngleUnits(double degrees) {
        // For example, 90 degrees gives 5400000.
        return (int) Math.round(degrees * 60000.0);
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    /**
     * The double with the float's shortest decimal form, so 0.1F gives 0.1.
     */
    public static double toDouble(float value) {
        return Double.parseDouble(Float.toString(value));
    }

    public static float toFloatValue(int value) {
        return value;
    }

    public static double roundToPixel(double value) {
        // Math.round rounds half up, so 2.5 gives 3.0 and -2.5 gives -2.0.
        return Math.round(value);
    }

    public static double roundUp(float value) {
        return Math.ceil(value);
    }

    public static long toPackedPoint(PointF point) {
        return FloatMath.pack(point.x, point.y);
    }

    public static String toLineCap(int cap) {
        // Only codes 1 to 3 have names; 0 and every other code give "Flat".
        switch (cap) {
            case 1:
                return "Square";
            case 2:
                return "Round";
            case 3:
                return "Triangle";
            default:
                return "Flat";
        }
    }

    /**
     * At most three decimals, with trailing zeros removed when trim is set.
     */
    public static String formatNumber(float value, boolean trim) {
        // Locale.ROOT keeps "." as the decimal separator whatever the default locale, so the
        // trimming below finds it.
        String text = String.format(Locale.ROOT, "%.3f", value);
        // Zeros are trimmed before the point, so 1.500 gives "1.5" and 2.000 gives "2." and then
        // "2".
        if (trim)
            text = StringUtil.trimEnd(StringUtil.trimEnd(text, '0'), '.');
        // -0.0001 formats as "-0.000" and trims to "-0", which becomes "0"; without trim it stays
        // "-0.000".
        return text.equals("-0") ? "0" : text;
    }

    public static String formatPoints(double points) {
        return formatNumber((float) points, true) + "pt";
    }

    public static String formatTransform(Transform t) {
        // Writes the six values in SVG matrix order (m11, m12, m21, m22, dx, dy), each trimmed to
        // at most three decimals.
        return StringUtil.format("matrix({0},{1},{2},{3},{4},{5})", formatNumber(t.m11, true), formatNumber(t.m12, true),
                formatNumber(t.m21, true), formatNumber(t.m22, true), formatNumber(t.dx, true), formatNumber(t.dy, true));
    }

    public static boolean hasValue(Object value) {
        return value != null;
    }

    public static boolean isValidPath(ClipPath path) {
        return path != null && path.figureCount() > 0;
    }

    public static void copyTo(ByteStream source, ZipOutputStream target) {
        byte[] buffer = new byte[8192];
        try {
            // Stops at the first read that returns 0 or less.
            for (int count; (count = source.read(buffer, 0, buffer.length)) > 0;)
                target.write(buffer, 0, count);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, since the method declares none.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a Photoshop resource block (JPEG APP13) and returns the resolution of its
     * ResolutionInfo resource (0x03ED), packed as horizontal and vertical dots per inch; without
     * one, resolution is returned unchanged.
     */
    public static long readResolutionBlock(OpcodeReader reader, long resolution) {
        // Fourteen bytes cover "Photoshop 3.0" and its terminating zero byte.
        if (!new String(reader.readBytes(14)).startsWith("Photoshop 3.0"))
            return resolution;
        // Each resource begins with "8BIM"; any other four bytes end the scan and resolution is
        // returned as it came in.
        while (new String(reader.readBytes(4)).equals("8BIM")) {
            int id = reader.readUShort() & 0xFFFF;
            int nameLength = reader.readByte() & 0xFF;
            // The name plus its length byte is padded to an even size: length 0 skips 1 byte,
            // length 3 skips 3.
            reader.readBytes(nameLength + (nameLength + 1) % 2);
            int size = reader.readInt();
            if (id == 0x03ED) {
                // Values are 16.16 fixed-point, so 72 dpi is stored as 4718592.
                float horizontal = reader.readInt() / 65536.0F;
                // Skips the four bytes between the horizontal and vertical values.
                reader.readInt();
                float vertical = reader.readInt() / 65536.0F;
                return FloatMath.pack(horizontal, vertical);
            }
            // Data is padded to an even size, so a size of 5 skips 6 bytes.
            reader.readBytes(size + size % 2);
        }
        return resolution;
    }
}
