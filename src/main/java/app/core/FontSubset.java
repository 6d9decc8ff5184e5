package app.core;

/**
 * The glyphs of a font used in the output, numbered in order of first use from 1 (glyph 0 stays
 * 0), and the code points they show. Glyphs of CFF fonts, which are stored whole, keep their index.
 */
public final class FontSubset {
    public final Enumerator font;
    public final String uri;
    public final GlyphMap glyphMap = new GlyphMap();
    public final IdTable<Integer> codePoints = new IdTable<>();

    public FontSubset(Enumerator font, String uri) {
        this.font = font;
        this.uri = uri;
        glyphMap.put(0, 0);
    }

    public int addGlyph(int glyphId) {
        Integer mapped = glyphMap.get(glyphId);
        if (mapped == null) {
            mapped = font.isCff ? glyphId : glyphMap.size;
            glyphMap.put(glyphId, mapped);
        }
        return mapped;
    }

    public void mapCodePoint(int codePoint, int glyphId) {
        codePoints.put(codePoint, glyphId);
    }

    /**
     * Old glyph index to glyph index in the subset.
     */
    public static final class GlyphMap extends IdTable<Integer> {
        public int lookup(int glyphId) {
            Integer mapped = get(glyphId);
            return mapped == null ? 0 : mapped;
        }
    }
}
