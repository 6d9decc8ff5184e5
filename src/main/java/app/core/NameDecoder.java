package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Decodes name table strings of one platform and encoding.
 */
public final class NameDecoder {
    public final Charset charset;

    public NameDecoder(Charset charset) {
        this.charset = charset;
    }

    /**
     * Unicode (0) and Windows (3) strings are UTF-16BE; Macintosh Roman (1, 0) is read as
     * ISO-8859-1. Other pairs have no decoder.
     */
    public static NameDecoder forEncoding(int platformId, int encodingId) {
        if (platformId == 0 || platformId == 3 && (encodingId == 0 || encodingId == 1 || encodingId == 10))
            return new NameDecoder(StandardCharsets.UTF_16BE);
        if (platformId == 1 && encodingId == 0)
            return new NameDecoder(StandardCharsets.ISO_8859_1);
        return null;
    }

    public String decode(byte[] bytes) {
        return new String(bytes, charset);
    }
}
