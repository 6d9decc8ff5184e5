/*
 * All fields are public and are set from outside; the class itself only builds a cache key,
 * converts font units to pixels and creates glyph collectors for this face.
 */
package app.core;

/**
 * A loaded font face: names, style, metrics in font units and its glyph table.
 */
public final class Enumerator {
    public FontSource source;
    public boolean isCollection;
    public int collectionIndex;
    public boolean isCff;
    public boolean isCidKeyed;
    public IdTable<Integer> cidToGlyphMap;
    public String name;
    public String family;
    public String familyName;
    public String fullName;
    public String postScriptName;
    public boolean standard;
    public boolean builtIn;
    public int unitsPerEm;
    public int xMin;
    public int yMin;
    public int xMax;
    public int yMax;
    public int boundsMin;
    public int boundsMax;
    public int ascentUnits;
    public int advance;
    public int capHeight;
    public int avgCharWidth;
    public float italicAngle;
    public int subscriptYOffset;
    public int superscriptYOffset;
    public int underlinePosition;
    public int underlineThickness;
    public int styleFlags;
    public int fontStyle;
    public int fontStyleFlags;
    public FontMetrics typoMetrics;
    public FontMetrics winMetrics;
    public FontMetrics metrics;
    public boolean useTypoMetrics;
    public boolean balanceMetrics;
    public boolean hasVerticalMetrics;
    public boolean isSymbol;
    public boolean isSymbolic;
    public boolean hasSymbolRemapping;
    public boolean usesF100Mapping;
    public boolean usesF200Mapping;
    public boolean isCjk;
    public boolean hasNarrowIdeographicStop;
    public boolean isKnownFont;
    public boolean isPrintPreviewOnly;
    public Os2Table.UnicodeRange unicodeRange;
    public GlyphTable glyphs;
    public GlyphTable tables;

    /**
     * The key joins full name, index within a collection and style flags, so two faces of one
     * collection file, or two styles of one name, get distinct keys; for example fullName "Sans",
     * index 1 and flags 2 give "Sans:1:2".
     */
    public String cacheKey() {
        return StringUtil.format("{0}:{1}:{2}", fullName, collectionIndex, styleFlags);
    }

    /**
     * Float arithmetic: 1434 units at size 12 with 2048 units per em gives 17208 / 2048, about
     * 8.40. A unitsPerEm of zero yields Infinity or NaN instead of an exception.
     */
    public float scaleToPixels(int value, float fontSize) {
        return value * fontSize / unitsPerEm;
    }

    /**
     * Each call builds a new collector from this face and the three flags.
     */
    public GlyphCollector createCollector(boolean vertical, boolean hinted, boolean rotate) {
        return new GlyphCollector(this, vertical, hinted, rotate);
    }
}
