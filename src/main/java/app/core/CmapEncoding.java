/*
 * Maps a Windows cmap encoding id to its double-byte code page and decodes byte strings with that
 * code page.
 */
package app.core;

/**
 * The double-byte code page of a Windows cmap encoding: 2 Shift-JIS, 3 PRC, 4 Big5, 5 Wansung,
 * 6 Johab.
 */
public final class CmapEncoding {
    public final Encoding2 encoding;

    public CmapEncoding(Encoding2 encoding) {
        this.encoding = encoding;
    }

    public static CmapEncoding forPlatform(int platformId, int encodingId) {
        // Any platform other than 3 is refused before the encoding id is even checked.
        if (platformId != 3) {
            throw new IllegalStateException("Unsupported cmap platform.");
        }
        // Only ids 2 through 6 are accepted; 0, 1 and every other id throw.
        switch (encodingId) {
            case 2:
                return new CmapEncoding(Encoding2.getCodePage(932));
            case 3:
                return new CmapEncoding(Encoding2.getCodePage(936));
            case 4:
                return new CmapEncoding(Encoding2.getCodePage(950));
            case 5:
                return new CmapEncoding(Encoding2.getCodePage(949));
            case 6:
                return new CmapEncoding(Encoding2.getCodePage(1361));
            default:
                throw new IllegalStateException("Unsupported cmap encoding.");
        }
    }

    public String decode(byte[] bytes) {
        // Decodes the whole array, from index 0 to its length.
        return encoding.decodeToString(bytes, 0, bytes.length);
    }
}
