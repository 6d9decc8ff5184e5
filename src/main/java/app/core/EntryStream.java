package app.core;

/**
 * The contents of a compound file stream, read along its sector chain.
 */
public final class EntryStream extends DataStream {
    public EntryStream(ByteStream source, TableBase table, int startSector, int size, int sectorSize) {
        super(size);
        byte[] chunk = new byte[sectorSize];
        for (int sector = startSector; sector >= 0 && length < size; sector = table.next(sector)) {
            source.skip(HashUtils.sectorOffset(sector, sectorSize == 512));
            int count = source.read(chunk, 0, Math.min(sectorSize, size - length));
            write(chunk, 0, count);
        }
        offset = 0;
    }
}
