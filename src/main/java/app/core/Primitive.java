/*
 * Holds a zero-filled byte array of fixed size, whose length byteSize reports.
 */
package app.core;

public final class Primitive {
    public final byte[] bytes;

    public Primitive(int byteSize) {
        this.bytes = new byte[byteSize];
    }

    public int byteSize() {
        return bytes.length;
    }
}
