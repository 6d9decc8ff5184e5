/*
 * Abstract random-access byte stream whose abstract methods subclasses supply. The only concrete
 * methods forward: seek(offset, origin) calls mark, and setPosition calls seek(pos). Their
 * behavior therefore follows whatever the subclass gives those methods.
 */
package app.core;

public abstract class ByteStream {
    public abstract boolean isEmpty();

    public abstract void flush();

    public abstract void reset();

    public abstract long getLength();

    public abstract long getPosition();

    public abstract long getLimit();

    public abstract int read(byte[] buf, int off, int len);

    public abstract void seek(long pos);

    /**
     * Moves to offset counted from the start (origin 0), the current offset (1) or the end (2).
     */
    public void seek(long offset, int origin) {
        mark(offset, origin);
    }

    public void setPosition(long pos) {
        seek(pos);
    }

    public abstract void write(byte[] buf, int off, int len);

    public abstract void writeByte(byte b);

    public abstract void skip(long delta);

    public abstract boolean isEof();

    public abstract int readByte();

    /**
     * Receives the same origin codes that seek(offset, origin) documents; seek discards the value
     * it returns.
     */
    public abstract long mark(long off, int whence);
}
