/*
 * A Block holding a zero-filled byte array whose size is fixed at construction.
 */
package app.core;

public final class ByteBlock extends Block {
    public final byte[] data;

    public ByteBlock(int size) {
        data = new byte[size];
    }
}
