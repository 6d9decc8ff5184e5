package app.core;

/**
 * The glyph filter every font gets: plain code to glyph lookup.
 */
public final class DefaultGlyphFilter {
}
