/*
 * EncodingProvider that resolves charsets from a map supplied by subclasses: by code page through
 * a direct lookup, or by name through a scan of every entry.
 */
package app.core;

import java.util.Map;

public abstract class CharsetProviderBase extends EncodingProvider {
    public abstract Map<Integer, Encoding2> getCharsets();

    @Override
    public Encoding2 charsetFor(int codePage) {
        return getCharsets().get(codePage);
    }

    public Integer codePageOf(String name) {
        // getCharsets is called again on each lookup; the first value in map iteration order whose
        // name or javaName matches, ignoring case, wins, and null means no match.
        for (Encoding2 encoding : getCharsets().values()) {
            if (encoding.info.name.equalsIgnoreCase(name) || encoding.info.javaName.equalsIgnoreCase(name)) {
                return encoding.info.codePage;
            }
        }
        return null;
    }

    @Override
    public final Integer getIdByName(String name) {
        return codePageOf(name);
    }
}
