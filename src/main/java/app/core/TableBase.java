package app.core;

/**
 * A sector allocation table: entry n is the sector that follows sector n.
 */
public class TableBase {
    public int[] entries;

    public TableBase(ByteBuffer2 data) {
        WordStream reader = new WordStream(data);
        data.skip(0);
        entries = new int[(int) data.getLength() / 4];
        for (int i = 0; i < entries.length; i++)
            entries[i] = reader.readInt();
    }

    public int next(int sector) {
        return entries[sector];
    }
}
