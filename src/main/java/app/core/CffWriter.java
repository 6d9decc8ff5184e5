package app.core;

/**
 * FontOutput over a ByteStream, writing from the given position on.
 */
public final class CffWriter extends FontOutput {
    public final ByteStream stream;

    public CffWriter(ByteStream stream, int position) {
        this.stream = stream;
        stream.seek(position);
    }

    @Override
    public void write(byte[] data, int offset, int count) {
        stream.write(data, offset, count);
    }
}
