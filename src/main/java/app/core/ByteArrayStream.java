/*
 * Thin subclass of ByteBuffer2 whose constructors pass straight through, adding toArray and
 * dispose as other names for toByteArray and close.
 */
package app.core;

public final class ByteArrayStream extends ByteBuffer2 {

    public ByteArrayStream(int capacity) {
        super(capacity);
    }

    public ByteArrayStream(byte[] data, boolean writable) {
        super(data, writable);
    }

    public ByteArrayStream(byte[] data, int start, int count) {
        super(data, start, count);
    }

    public byte[] toArray() {
        return toByteArray();
    }

    public void dispose() {
        close();
    }
}
