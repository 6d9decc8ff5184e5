package app.core;

/**
 * Marks a symbol font whose character codes are moved into U+F0xx before lookup.
 */
public final class SymbolCodeFilter {
}
