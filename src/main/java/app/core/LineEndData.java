package app.core;

/**
 * The data of a line end (arrow head).
 */
public class LineEndData {
}
