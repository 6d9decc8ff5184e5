/*
 * Feeds every written byte into a HashFunction without storing the bytes, so the hash of the
 * written output can be taken afterwards.
 */
package app.core;

public final class HashingOutputStream extends ExceptionWrappingOutputStream {
    public final HashFunction hash;

    public HashingOutputStream(HashFunction hash) {
        this.hash = hash;
    }

    @Override
    public void write(int b) {
        hash.update(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        hash.update(data, offset, length);
    }
}
