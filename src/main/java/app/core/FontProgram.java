package app.core;

/**
 * The data of an embedded font.
 */
public class FontProgram {
}
