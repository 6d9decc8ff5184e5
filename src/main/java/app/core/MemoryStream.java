package app.core;

/**
 * In-memory stream a font is written to before it is stored.
 */
public final class MemoryStream extends DataStream {
    public MemoryStream(int capacity) {
        super(capacity);
    }
}
