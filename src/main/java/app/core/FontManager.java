package app.core;

import java.util.HashMap;

/**
 * Caches the font resources of a document by font and style, and the descriptors by font.
 */
public final class FontManager {
    public static final String[] FALLBACK_FAMILIES = { "Arial", "Times New Roman", "Courier New", "Symbol" };

    public DocumentContext context;
    public HashMap<String, FontResource> cache = new HashMap<>();
    public CacheMap descriptorCache = new CacheMap();

    public FontManager(DocumentContext context) {
        this.context = context;
    }
}
