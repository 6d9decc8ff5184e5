package app.core;

/**
 * Where font data comes from.
 */
public abstract class FontSource {
    public abstract ByteStream openStream();
}
