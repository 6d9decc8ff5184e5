/*
 * Builds a table from Windows code page numbers to encodings backed by the Java charset at the
 * same position in JAVA_NAMES. A code page whose charset the running Java does not support is left
 * out, so looking it up in the map from getCharsets returns null.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class LegacyCharsets extends CharsetProviderBase {
    /**
     * CODE_PAGES and JAVA_NAMES are parallel arrays of 26 entries; entry i of one belongs to entry
     * i of the other.
     */
    public static final int[] CODE_PAGES = {20127, 28591, 28592, 28595, 28597, 28605, 437, 850, 866, 874,
            932, 936, 949, 950, 1250, 1251, 1252, 1253, 1254, 1255, 1256, 1257, 1258, 10000, 20866, 51932};
    public static final String[] JAVA_NAMES = {"US-ASCII", "ISO-8859-1", "ISO-8859-2", "ISO-8859-5", "ISO-8859-7",
            "ISO-8859-15", "IBM437", "IBM850", "IBM866", "x-IBM874", "Shift_JIS", "GBK", "x-windows-949", "Big5",
            "windows-1250", "windows-1251", "windows-1252", "windows-1253", "windows-1254", "windows-1255",
            "windows-1256", "windows-1257", "windows-1258", "x-MacRoman", "KOI8-R", "EUC-JP"};

    public final Map<Integer, Encoding2> charsets = new HashMap<>();

    public LegacyCharsets() {
        for (int i = 0; i < CODE_PAGES.length; i++) {
            String javaName = JAVA_NAMES[i];
            if (Charset.isSupported(javaName)) {
                // The lower-cased name fills three of the name fields, while the original spelling
                // is kept as the Java name; for example Shift_JIS becomes shift_jis.
                String name = javaName.toLowerCase();
                charsets.put(CODE_PAGES[i], new SingleByteEncoding(
                        new CodePageInfo(CODE_PAGES[i], name, javaName, name, name, 1252)));
            }
        }
    }

    @Override
    public Map<Integer, Encoding2> getCharsets() {
        return charsets;
    }
}
