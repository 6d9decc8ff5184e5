package app.core;

/**
 * A group of drawn nodes built from path data.
 */
public abstract class PathData extends Parent {
}
