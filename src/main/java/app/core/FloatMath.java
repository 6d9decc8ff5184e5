/*
 * Packs two floats into one long, with x's raw bits in the low 32 and y's in the high 32, and
 * reads y back. The many pack and getY aliases all route to those two methods, while callers
 * recover x inline by casting the long to int and reinterpreting the bits. The same packed points
 * feed arcBetween, which turns two points on an ellipse into a start angle and a sweep angle. The
 * rest are stateless helpers: argument checks, surrogate and code-point wrappers, and
 * little-endian conversions between short or int and bytes.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class FloatMath {
    public static long pack(float x, float y) {
        // The mask stops a negative x's sign extension from overwriting y, and raw bits keep NaN
        // payloads. Example: pack(1.0f, 2.0f) is 0x400000003F800000.
        return (long) Float.floatToRawIntBits(y) << 32 | Float.floatToRawIntBits(x) & 0xFFFFFFFFL;
    }

    public static long packPoint(float x, float y) {
        return pack(x, y);
    }

    public static long packFloats(float x, float y) {
        return pack(x, y);
    }

    public static long point(float x, float y) {
        return pack(x, y);
    }

    public static long combine(float x, float y) {
        return pack(x, y);
    }

    public static long fromFloat(float x, float y) {
        return pack(x, y);
    }

    public static float getY(long packed) {
        // >>> fills with zeros and the int cast keeps the 32 high bits, which are y's; the low
        // word, x, is read with Float.intBitsToFloat((int) packed).
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float unpack(long packed) {
        return getY(packed);
    }

    public static float unpackY(long packed) {
        return getY(packed);
    }

    public static float unpackFloat(long packed) {
        return getY(packed);
    }

    public static float high(long packed) {
        return getY(packed);
    }

    public static float highFloat(long packed) {
        return getY(packed);
    }

    public static float toFloat(long packed) {
        return getY(packed);
    }

    public static float scaleOf(long packed) {
        return getY(packed);
    }

    public static long packInts(int low, int high) {
        return (long) high << 32 | low & 0xFFFFFFFFL;
    }

    public static long toFloatSize(long size) {
        // Converts each 32-bit integer half to a float value rather than reinterpreting its bits:
        // low 3 and high 4 give pack(3.0f, 4.0f). Integers above 2^24 may round.
        return pack((int) size, (int) (size >>> 32));
    }

    public static boolean isEmpty(long packed) {
        // True only when both halves are all-zero bits, as with pack(0.0f, 0.0f); a -0.0f half
        // makes it false.
        return packed == 0L;
    }

    public static boolean isUnset(long value, long unset) {
        return value == unset;
    }

    public static boolean isBefore(long first, long second) {
        // True only when x and y both compare equal as floats, so NaN halves never match and 0.0f
        // matches -0.0f.
        return Float.intBitsToFloat((int) first) == Float.intBitsToFloat((int) second) && getY(first) == getY(second);
    }

    public static float average(int xBits, float other, float divisor) {
        // xBits is read as raw float bits, such as the low word of a packed point.
        return (Float.intBitsToFloat(xBits) + other) / divisor;
    }

    public static ArcRange arcBetween(Rect2 bounds, long start, long end, int direction) {
        // The radii are half the bounds and the center is the middle of the bounds; dividing by
        // each radius maps the ellipse onto a unit circle, so atan2 gives the parametric angle.
        float radiusX = bounds.width / 2;
        float radiusY = bounds.height / 2;
        float centerX = bounds.x + radiusX;
        float centerY = bounds.y + radiusY;
        float startAngle = (float) Math.toDegrees(Math.atan2((getY(start) - centerY) / radiusY, (Float.intBitsToFloat((int) start) - centerX) / radiusX));
        float endAngle = (float) Math.toDegrees(Math.atan2((getY(end) - centerY) / radiusY, (Float.intBitsToFloat((int) end) - centerX) / radiusX));
        // Both angles lie in -180..180, so the raw sweep lies in -360..360.
        float sweep = endAngle - startAngle;
        // A nonzero direction forces a positive sweep in (0, 360] and zero forces a negative one
        // in [-360, 0); equal angles give a full turn. Example: start 90 and end 0 give -90, which
        // becomes 270 for direction 1 and stays -90 otherwise.
        if (direction != 0) {
            while (sweep <= 0) {
                sweep += 360;
            }
        } else {
            while (sweep >= 0) {
                sweep -= 360;
            }
        }
        ArcRange arc = new ArcRange();
        // The result keeps the bounds as two packed pairs, position and size.
        arc.topLeft = pack(bounds.x, bounds.y);
        arc.size = pack(bounds.width, bounds.height);
        arc.startAngle = startAngle;
        arc.sweepAngle = sweep;
        return arc;
    }

    public static <T> void add(List<T> list, T item) {
        list.add(item);
    }

    public static <K, V> V getCached(Map<K, V> cache, K key) {
        return cache.get(key);
    }

    public static <V> V findCidName(Map<String, V> names, String postScriptName) {
        return names.get(postScriptName);
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name);
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /**
     * Both bounds are inclusive.
     */
    public static void checkRange(int value, int min, int max, String name) {
        if (value < min || value > max) {
            throw new IndexOutOfBoundsException(name);
        }
    }

    public static int codePointAt(String text, int index) {
        return text.codePointAt(index);
    }

    public static boolean isHighSurrogate(char ch) {
        return Character.isHighSurrogate(ch);
    }

    public static boolean isLowSurrogate(char ch) {
        return Character.isLowSurrogate(ch);
    }

    public static boolean isSupplementary(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint);
    }

    public static int toCodePoint(char high, char low) {
        return Character.toCodePoint(high, low);
    }

    public static byte[] shortToBytes(short value) {
        // Low byte first: 0x1234 gives {0x34, 0x12}.
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static short toShort(byte[] bytes, int offset) {
        // Masking the low byte stops its sign from spreading, and the short cast drops any sign
        // bits of the high byte above bit 15. Example: {0x34, 0x12} gives 0x1234.
        return (short) (bytes[offset] & 255 | bytes[offset + 1] << 8);
    }
}
