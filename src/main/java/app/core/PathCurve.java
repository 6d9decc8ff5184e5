package app.core;

/**
 * Base of paints and path segments.
 */
public class PathCurve extends Paint {
}
