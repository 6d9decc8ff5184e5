package app.core;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {
    public static byte[] encodeUtf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The extension of the file name, with its dot, or "" when there is none.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) ? path.substring(dot) : "";
    }
}
