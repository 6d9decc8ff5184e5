package app.core;

/**
 * A folder searched for font files.
 */
public abstract class PathStart {
    public final String path;

    public PathStart(String path) {
        this.path = path;
    }
}
