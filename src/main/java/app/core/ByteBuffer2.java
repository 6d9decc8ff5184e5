/*
 * Extends DataStream with a write lock and a CRC-32; the checksum is fed only through explicit
 * update calls, never by write.
 */
package app.core;

import java.util.zip.CRC32;

/**
 * In-memory stream that also keeps a CRC-32 of the bytes passed to update.
 */
public class ByteBuffer2 extends DataStream {
    public boolean writable = true;
    public CRC32 digest = new CRC32();

    public ByteBuffer2(int capacity) {
        super(capacity);
    }

    public ByteBuffer2(byte[] data, boolean writable) {
        // Reads data.length before delegating, so null data throws a NullPointerException; the
        // writable flag is set only after the super constructor has run.
        this(data, 0, data.length);
        this.writable = writable;
    }

    public ByteBuffer2(byte[] data, int start, int count) {
        super(data, start, count);
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        // The check runs before anything is written, so a locked stream stays unchanged.
        if (!writable)
            throw new IllegalStateException("Stream is not writable.");
        super.write(buf, off, len);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void update(byte[] data, int off, int len) {
        digest.update(data, off, len);
    }

    public int getValue() {
        // CRC32 holds an unsigned 32-bit value in a long; the cast keeps its bits, so checksums of
        // 0x80000000 and above come out negative.
        return (int) digest.getValue();
    }

    public void release() {
        // Drops the held bytes and clears the checksum, but leaves writable as it was.
        buffer = new byte[0];
        reset();
        digest.reset();
    }
}
