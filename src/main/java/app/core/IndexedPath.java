package app.core;

/**
 * A path drawn in a palette colour given by index.
 */
public final class IndexedPath {
    public final ClipPath path;
    public int colorIndex;

    public IndexedPath(ClipPath path) {
        this.path = path;
    }
}
