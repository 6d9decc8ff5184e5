package app.core;

/**
 * Places a shape: through a frame, or at a point with a rotation.
 */
public abstract class ShapeAnchor {
}
