/*
 * Identifies an image format from the leading bytes of its data. detect tries each signature in
 * turn and returns the first matching constant, or UNKNOWN if none match. startsWith compares the
 * bytes as unsigned values against the given ints.
 */
package app.core;

public final class ImageFormats {
    public static final int UNKNOWN = 0;
    public static final int EMF = 1;
    public static final int WMF = 2;
    public static final int BMP = 3;
    public static final int GIF = 4;
    public static final int JPEG = 5;
    public static final int PNG = 6;
    public static final int TIFF = 8;

    private ImageFormats() {
    }

    /**
     * The format named by the first bytes of the image data.
     */
    public static int detect(byte[] data) {
        if (startsWith(data, 0xFF, 0xD8, 0xFF)) {
            return JPEG;
        }
        if (startsWith(data, 0x89, 'P', 'N', 'G')) {
            return PNG;
        }
        if (startsWith(data, 'I', 'I', 42, 0) || startsWith(data, 'M', 'M', 0, 42)) {
            return TIFF;
        }
        if (startsWith(data, 'G', 'I', 'F', '8')) {
            return GIF;
        }
        if (startsWith(data, 'B', 'M')) {
            return BMP;
        }
        // EMF needs 1, 0, 0, 0 at the start and " EMF" at bytes 40 to 43. The length check keeps
        // those reads inside the array.
        if (startsWith(data, 1, 0, 0, 0) && data.length > 44 && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F') {
            return EMF;
        }
        // Either of two WMF signatures is accepted.
        if (startsWith(data, 0xD7, 0xCD, 0xC6, 0x9A) || startsWith(data, 1, 0, 9, 0)) {
            return WMF;
        }
        return UNKNOWN;
    }

    public static boolean startsWith(byte[] data, int... signature) {
        // Data shorter than the signature never matches, so short or empty arrays fall through to
        // UNKNOWN without index errors.
        if (data.length < signature.length) {
            return false;
        }
        for (int i = 0; i < signature.length; i++) {
            // Masking with 0xFF makes each byte unsigned, so 0xFF and 0x89 compare correctly
            // instead of reading as negative numbers.
            if ((data[i] & 0xFF) != signature[i]) {
                return false;
            }
        }
        return true;
    }
}
