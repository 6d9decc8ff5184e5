/*
 * Registers the Unicode code pages by number for getCharsets: 1200 gets a little-endian UTF-16
 * decoder, and the rest get single-byte encodings built from a name and a Java charset name.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class UnicodeCharsets extends CharsetProviderBase {
    public final Map<Integer, Encoding2> charsets = new HashMap<>();

    public UnicodeCharsets() {
        charsets.put(1200, new Utf16LeDecoder(false));
        add(1201, "unicodeFFFE", "UTF-16BE");
        add(12000, "utf-32", "UTF-32LE");
        add(12001, "utf-32BE", "UTF-32BE");
        add(65001, "utf-8", "UTF-8");
    }

    private void add(int codePage, String name, String javaName) {
        // One name fills three name slots of the CodePageInfo, and every entry passes 1200 as its
        // last value.
        charsets.put(codePage, new SingleByteEncoding(new CodePageInfo(codePage, name, javaName, name, name, 1200)));
    }

    @Override
    public Map<Integer, Encoding2> getCharsets() {
        return charsets;
    }
}
