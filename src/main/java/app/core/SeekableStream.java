/*
 * Wraps a ByteStream and forwards position reads, seeks and single-byte reads to it unchanged.
 */
package app.core;

public class SeekableStream {
    public final ByteStream source;

    public SeekableStream(ByteStream source) {
        this.source = source;
    }

    public long getPosition() {
        return source.getPosition();
    }

    public void setPosition(long position) {
        source.seek(position);
    }

    public int readByte() {
        return source.readByte();
    }
}
