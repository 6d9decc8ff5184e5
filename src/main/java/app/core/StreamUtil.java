package app.core;

/**
 * Helpers for byte streams, where getLimit is the current offset, getPosition the length and skip
 * moves to an absolute offset.
 */
public final class StreamUtil {
    public static boolean equal(long first, long second) {
        return first == second;
    }

    public static boolean hasAtLeast(WordStream stream, int count) {
        return stream.stream.getPosition() - stream.stream.getLimit() >= count;
    }

    public static void skip(ByteStream stream, int count) {
        stream.skip(stream.getLimit() + count);
    }

    /**
     * The bytes from the current offset to the end.
     */
    public static byte[] readAll(ByteStream stream) {
        byte[] data = new byte[(int) (stream.getPosition() - stream.getLimit())];
        int read = 0;
        while (read < data.length) {
            int count = stream.read(data, read, data.length - read);
            if (count <= 0) {
                break;
            }
            read += count;
        }
        return data;
    }

    /**
     * All the bytes of the stream, read from its start.
     */
    public static byte[] readAllBytes(ByteStream stream) {
        stream.skip(0L);
        return readAll(stream);
    }

    public static void copyTo(ByteStream source, ByteStream target) {
        byte[] data = readAll(source);
        target.write(data, 0, data.length);
    }

    /**
     * GDI fill modes: WINDING (2) gives the non-zero rule 1, ALTERNATE the even-odd rule 0.
     */
    public static int toFillRule(int polyFillMode) {
        return polyFillMode == 2 ? 1 : 0;
    }
}
