package app.core;

/**
 * Writes a font from tables copied unchanged.
 */
public final class RawFontWriter extends FontBuilder {
}
