package app.core;

/**
 * The number symbols of a culture.
 */
public final class SymbolSet {
}
