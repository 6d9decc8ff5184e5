package app.core;

/**
 * Receives the figures a path emits.
 */
public final class PathCollector {
    public ClipPath result = new ClipPath();
}
