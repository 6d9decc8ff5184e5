package app.core;

/**
 * A layer of content drawn on its own.
 */
public class ContentNode extends LayoutNode {
}
