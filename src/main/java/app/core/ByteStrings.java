package app.core;

import java.nio.charset.StandardCharsets;

public final class ByteStrings {
    /**
     * One char per byte, as ISO-8859-1 reads it.
     */
    public static String fromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
