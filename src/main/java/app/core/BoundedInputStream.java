package app.core;

import java.io.InputStream;

/**
 * Reads the content of one object from the source stream.
 */
public abstract class BoundedInputStream extends InputStream {
    public final InputStream source;
    public final int limit;

    public BoundedInputStream(InputStream source, int limit) {
        this.source = source;
        this.limit = limit;
    }

    /**
     * Called when this content has ended: an enclosing indefinite-length stream then watches
     * for its own end marker again.
     */
    public void markEnd() {
        if (source instanceof LookaheadStream)
            ((LookaheadStream) source).lookaheadEnabled = true;
    }
}
