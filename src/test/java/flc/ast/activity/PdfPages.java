/*
 * Reads a PDF back for tests. The bytes are taken as ISO-8859-1 text, and the file must show the
 * header, a page object and the end marker. The first image dictionary is then found by regex, its
 * Flate stream of the declared length is inflated, and a Bitmap is rebuilt from the packed RGB
 * bytes. It returns null when a marker or the image is missing.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterOutputStream;

/** Test helper: the first RGB picture on a PDF's pages, read back from its image object. */
final class PdfPages {

    /**
     * Matches only when the keys come in this exact order and spacing; DOTALL lets the lazy gap
     * cross line breaks, and the stream data starts right at the end of the match.
     */
    private static final Pattern IMAGE = Pattern.compile(
            "/Subtype /Image /Width (\\d+) /Height (\\d+) .*?/Length (\\d+) >>\nstream\n", Pattern.DOTALL);

    static Bitmap firstImage(byte[] pdf) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so char offsets in the text equal byte
        // offsets into the array, which the m.end() call below relies on.
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-") || !text.contains("/Type /Page ") || !text.trim().endsWith("%%EOF")) {
            return null;
        }
        Matcher m = IMAGE.matcher(text);
        if (!m.find()) {
            return null;
        }
        int width = Integer.parseInt(m.group(1)), height = Integer.parseInt(m.group(2));
        ByteArrayOutputStream rgb = new ByteArrayOutputStream();
        try (InflaterOutputStream inflate = new InflaterOutputStream(rgb)) {
            // Inflates exactly the declared /Length bytes starting at the stream data; data that
            // is not Flate-encoded would fail here.
            inflate.write(pdf, m.end(), Integer.parseInt(m.group(3)));
        }
        byte[] bytes = rgb.toByteArray();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Three bytes per pixel in row-major order: with width 60, i = 61 lands at (1, 1) and
        // reads bytes 183 to 185.
        for (int i = 0; i < width * height; i++) {
            bitmap.setPixel(i % width, i / width, Color.rgb(bytes[3 * i] & 255, bytes[3 * i + 1] & 255, bytes[3 * i + 2] & 255));
        }
        return bitmap;
    }
}
