/*
 * Lets code that expects an OutputStream write into a ByteStream without any buffering; close and
 * flush keep OutputStream's no-op defaults.
 */
package app.core;

import java.io.OutputStream;

/**
 * OutputStream that writes to a ByteStream.
 */
public final class StreamAdapter extends OutputStream {
    public final ByteStream target;

    public StreamAdapter(ByteStream target) {
        this.target = target;
    }

    @Override
    public void write(int b) {
        target.writeByte((byte) b);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        target.write(buffer, offset, length);
    }
}
