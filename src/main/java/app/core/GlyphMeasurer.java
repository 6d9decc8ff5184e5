package app.core;

/**
 * Measures the advance of a glyph at a font size.
 */
public interface GlyphMeasurer {
    float layoutGlyph(int codePoint, float fontSize);
}
