/*
 * Reads rows of image bytes from the input into data and reverses the bit order of every byte
 * through a lookup table.
 */
package app.core;

public final class ReverseBitsFilter extends FilterBase {
    @Override
    public final void decode(byte[] data, int rowStart, int bytesPerRow, int alignedRow) {
        summ.skip(start);
        int rowBytes = BitPacker.pack(colors, bytesPerRow, 7, 8);
        int p = rowStart;
        // When the row length equals the aligned stride, all rows come in one read. Otherwise each
        // row is read at its stride, and the padding between rows is left untouched.
        if (rowBytes == alignedRow) {
            int total = rowBytes * rows;
            input.read(data, rowStart, total);
            int end = rowStart + total;
            for (int i = rowStart; i < end; ++i)
                data[i] = BitReverseTable.REVERSE[0xFF & data[i]];
        } else {
            for (int r = 0; r < rows; ++r) {
                input.read(data, p, rowBytes);
                int end = p + rowBytes;
                for (int i = p; i < end; ++i)
                    data[i] = BitReverseTable.REVERSE[0xFF & data[i]];
                p += alignedRow;
            }
        }
    }
}
