package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Lengths are always written in definite form, so the DER and DL sub-streams are this stream.
 */
public final class DerOutputStream extends TagWriter {
    public DerOutputStream(OutputStream out) {
        super(out);
    }

    public DerOutputStream derSubStream() {
        return this;
    }

    public DerOutputStream dlSubStream() {
        return this;
    }

    public void writeObject(StreamProvider provider) throws IOException {
        writeObject(provider.openSafely());
    }
}
