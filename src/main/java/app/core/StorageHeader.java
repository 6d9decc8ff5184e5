package app.core;

/**
 * The header of a compound (structured storage) file.
 */
public final class StorageHeader {
    public int fatSectorCount;
    public int firstChainSector;
    public int miniStreamCutoff;
    public int firstSector;
    public int sectorCount;
    public int firstDifatSector;
    public int difatSectorCount;
    public int[] difat = new int[109];

    public StorageHeader(WordStream reader) {
        reader.readBytes(44);
        fatSectorCount = reader.readInt();
        firstChainSector = reader.readInt();
        reader.readInt();
        miniStreamCutoff = reader.readInt();
        firstSector = reader.readInt();
        sectorCount = reader.readInt();
        firstDifatSector = reader.readInt();
        difatSectorCount = reader.readInt();
        for (int i = 0; i < difat.length; i++)
            difat[i] = reader.readInt();
    }

    /**
     * Streams at least as long as the cutoff are stored in regular sectors.
     */
    public boolean isLargeStream(int size) {
        return size >= miniStreamCutoff;
    }
}
