package app.core;

/**
 * A position in a document, as the start or end of a Placement.
 */
public class Position {
}
