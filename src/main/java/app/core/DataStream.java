/*
 * Growable byte-array stream. length marks the end of the data and offset is the shared read/write
 * cursor. Writes past the end grow the buffer and extend length; reads stop at length. The mark
 * method seeks relative to the start, the cursor or the end.
 */
package app.core;

import java.util.Arrays;

/**
 * Growable in-memory stream. As everywhere in this library, skip moves to an absolute offset,
 * getLimit is the current offset and getPosition the length of the data.
 */
public class DataStream extends ByteStream {
    /**
     * Capacity; always at least length, because setSize grows the array before raising length.
     */
    public byte[] buffer;
    public int length;
    public int offset;

    public DataStream(int capacity) {
        this.buffer = new byte[capacity];
    }

    /**
     * Copies count bytes starting at start and leaves offset at 0, ready to read them.
     */
    public DataStream(byte[] data, int start, int count) {
        this.buffer = Arrays.copyOfRange(data, start, start + count);
        this.length = count;
    }

    @Override
    public boolean isEmpty() {
        return length == 0;
    }

    @Override
    public void flush() {
    }

    @Override
    public void reset() {
        length = 0;
        offset = 0;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public long getPosition() {
        return length;
    }

    @Override
    public long getLimit() {
        return offset;
    }

    @Override
    public int read(byte[] buf, int off, int len) {
        // Clamped at 0, so a cursor at or past length reads nothing and returns 0.
        int count = Math.max(0, Math.min(len, length - offset));
        System.arraycopy(buffer, offset, buf, off, count);
        offset += count;
        return count;
    }

    @Override
    public void seek(long pos) {
        offset = (int) pos;
    }

    public void setPosition(long pos) {
        offset = (int) pos;
    }

    @Override
    public void skip(long pos) {
        offset = (int) pos;
    }

    @Override
    public long mark(long off, int whence) {
        // whence 0 seeks from the start, 1 from the cursor, and any other value from length. For
        // example, mark(-4, 2) with length 10 sets offset to 6.
        offset = (int) (off + (whence == 0 ? 0 : whence == 1 ? offset : length));
        return offset;
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        // Raises length only when the write reaches past it; an overwrite inside the data keeps
        // the length.
        setSize(Math.max(length, offset + len));
        System.arraycopy(buf, off, buffer, offset, len);
        offset += len;
    }

    @Override
    public void writeByte(byte b) {
        write(new byte[] { b }, 0, 1);
    }

    @Override
    public boolean isEof() {
        return offset >= length;
    }

    @Override
    public int readByte() {
        // Returns the byte as 0..255, or -1 at the end of the data.
        return offset < length ? buffer[offset++] & 0xFF : -1;
    }

    public void setSize(int size) {
        // At least doubles the capacity, to limit copying. Capacity 16 grows to 32 for size 20,
        // but to 40 for size 40. A smaller size only lowers length.
        if (size > buffer.length)
            buffer = Arrays.copyOf(buffer, Math.max(size, buffer.length * 2));
        length = size;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }

    public void close() {
        flush();
    }
}
