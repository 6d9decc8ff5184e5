package app.core;

import java.io.OutputStream;

/**
 * A factory of {@link OutputWriter}.
 * @param <T>       The type handled by this serializer.
 */
public interface StreamSerializer<T extends Serializable>
        extends Codec<T> {
    /**
     * Returns a writer that writes to the given output stream.
     */
    OutputWriter createWriter(OutputStream output);
}
