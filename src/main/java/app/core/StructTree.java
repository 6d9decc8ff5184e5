package app.core;

/**
 * The root of a document's structure tree; its kids are the top-level elements.
 */
public final class StructTree extends ContainerElement {
}
