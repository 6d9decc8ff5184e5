package app.core;

import java.io.IOException;

/**
 * Holds the content octets of an object whose tag has been read; readObject builds the object
 * from them, a constructed one as a sequence of what the content holds.
 */
public final class StreamFactory {
    public final byte[] contents;

    public StreamFactory(byte[] contents) {
        this.contents = contents;
    }

    public DerObject readObject(boolean constructed, int tag) throws IOException {
        return DerReader.create(constructed ? 0x30 : tag, contents);
    }
}
