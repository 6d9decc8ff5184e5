package app.core;

/**
 * Takes over naming and glyph references from an SVG exporter.
 */
public interface LinkResolver {
    void addGlyphRef(String text, Enumerator font, boolean hidden);

    String lookup(int kind);
}
