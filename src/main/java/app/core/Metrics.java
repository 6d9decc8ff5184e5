package app.core;

/**
 * Font metrics scaled to a font size.
 */
public interface Metrics {
}
