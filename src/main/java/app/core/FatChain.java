/*
 * load first gathers FAT sector numbers, up to 109 from the header's DIFAT array and then 127 from
 * each DIFAT sector, whose last int names the next one; then it reads 128 ints from each listed
 * sector into entries.
 */
package app.core;

import java.util.ArrayList;

/**
 * The file allocation table of a compound file, read from the sectors the header lists.
 */
public final class FatChain extends TableBase {
    public ByteStream stream;
    public StorageHeader header;

    public FatChain(ByteStream stream, StorageHeader header) {
        super(new ByteBuffer2(0));
        this.stream = stream;
        this.header = header;
    }

    public void load() {
        ArrayList<Integer> sectors = new ArrayList<>();
        for (int i = 0; i < Math.min(109, header.fatSectorCount); i++)
            sectors.add(header.difat[i]);
        WordStream reader = new WordStream(stream);
        // The loop ends after difatSectorCount sectors or at a negative next-sector number,
        // whichever comes first.
        for (int sector = header.firstDifatSector, n = 0; n < header.difatSectorCount && sector >= 0; n++) {
            stream.skip(HashUtils.sectorOffset(sector, true));
            for (int i = 0; i < 127 && sectors.size() < header.fatSectorCount; i++)
                sectors.add(reader.readInt());
            sector = reader.readInt();
        }
        // Offsets use 512-byte sectors, each holding 128 four-byte entries, so 3 FAT sectors give
        // 384 entries.
        entries = new int[sectors.size() * 128];
        for (int i = 0; i < sectors.size(); i++) {
            stream.skip(HashUtils.sectorOffset(sectors.get(i), true));
            for (int j = 0; j < 128; j++)
                entries[i * 128 + j] = reader.readInt();
        }
    }

    /**
     * Counts FAT entries, that is, sectors described, not the FAT sectors read.
     */
    public int sectorCount() {
        return entries.length;
    }
}
