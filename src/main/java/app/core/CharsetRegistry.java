/*
 * Gives every charset the JVM reports a numeric id and keeps lookups both ways by display name. A
 * known id can be turned into a single-byte encoding descriptor, but no preloaded charset map is
 * exposed.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class CharsetRegistry extends CharsetProviderBase {
    public final Map<Integer, String> idToName = new HashMap<>();
    /**
     * Lookups ignore case, so "utf-8" finds the id stored under "UTF-8".
     */
    public final Map<String, Integer> nameToId = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public CharsetRegistry() {
        // Ids start at 65536 and rise by one in the name-sorted order availableCharsets returns,
        // so the first charset gets 65536 and the next 65537.
        int base = 65536;
        for (Charset cs : Charset.availableCharsets().values()) {
            String name = cs.displayName();
            idToName.put(base, name);
            nameToId.put(name, base);
            base++;
        }
    }

    @Override
    public final Integer codePageOf(String canonicalName) {
        return nameToId.get(canonicalName);
    }

    @Override
    public final Encoding2 charsetFor(int codePage) {
        if (idToName.containsKey(codePage)) {
            String name = idToName.get(codePage);
            return new SingleByteEncoding(new CodePageInfo(
                    codePage, name, name, name, name, 1252));
        }
        return null;
    }

    @Override
    public final Map<Integer, Encoding2> getCharsets() {
        return Collections.emptyMap();
    }
}
