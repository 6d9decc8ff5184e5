package app.core;

/**
 * Marks a symbol font whose glyphs are found through their U+F0xx codes.
 */
public final class SymbolGlyphFilter {
}
