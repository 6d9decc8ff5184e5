package app.core;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;

/**
 * Decodes base64 text in which line breaks may appear.
 */
public final class Base64Impl implements Base64Codec {
    public void decode(byte[] data, int length, ByteArrayOutputStream out) {
        byte[] decoded = Base64.getMimeDecoder().decode(Arrays.copyOf(data, length));
        out.write(decoded, 0, decoded.length);
    }
}
