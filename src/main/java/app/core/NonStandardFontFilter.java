package app.core;

/**
 * Marks a font outside the well-known families.
 */
public final class NonStandardFontFilter {
}
