/*
 * Forwards only position, limit and reset to the wrapped stream, and rejects reads, seeks, skips,
 * marks and single-byte writes with IllegalStateException. It always reports itself empty and
 * never at end of file, and flush does nothing. Only reset and writeByte are left non-final for
 * subclasses to override.
 */
package app.core;

// Wraps another stream; reading and positioning are not supported
public abstract class DelegatingStream extends ByteStream
{
    public ByteStream delegate;

    public DelegatingStream(ByteStream delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final boolean isEmpty()
    {
        return true;
    }

    @Override
    public final void flush() {}

    @Override
    public void reset()
    {
        this.delegate.reset();
    }

    @Override
    public final long getPosition()
    {
        return this.delegate.getPosition();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length)
    {
        throw new IllegalStateException();
    }

    @Override
    public final void seek(long position)
    {
        throw new IllegalStateException();
    }

    @Override
    public final long getLimit()
    {
        return this.delegate.getLimit();
    }

    @Override
    public void writeByte(byte value)
    {
        // Any byte write fails until a subclass replaces this method.
        throw new IllegalStateException();
    }

    @Override
    public final void skip(long count)
    {
        throw new IllegalStateException();
    }

    @Override
    public final boolean isEof()
    {
        return false;
    }

    @Override
    public final int readByte()
    {
        throw new IllegalStateException();
    }

    @Override
    public final long mark(long offset, int origin)
    {
        throw new IllegalStateException();
    }
}
