package app.core;

public abstract class CffEncoding {
    public byte[] data = new byte[0];

    /**
     * The value of the Encoding operator when the encoding data would be written at position.
     */
    public abstract int offsetAt(int position);
}
