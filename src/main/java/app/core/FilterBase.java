package app.core;

/**
 * Decodes the rows of an image: summ is moved to start, then rows rows of colors samples each
 * are read from input.
 */
public abstract class FilterBase {
    public ByteStream input;
    public ByteStream summ;
    public long start;
    public int colors;
    public int rows;

    public abstract void decode(byte[] data, int rowStart, int bytesPerRow, int alignedRow);
}
