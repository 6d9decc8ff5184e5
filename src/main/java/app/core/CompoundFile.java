package app.core;

import java.util.Map;

/**
 * A compound (structured storage) file, read through NameTableFont's storage reader.
 */
public final class CompoundFile {
    public static final byte[] SIGNATURE = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };

    public final NameTableFont file;
    public final StorageContainer directory;

    public CompoundFile(ByteStream stream) {
        file = new NameTableFont(stream);
        directory = (StorageContainer) file.container;
    }

    public boolean hasEntry(String name) {
        return directory.find(name) != null;
    }

    /**
     * The stream that starts at startSector, read in 512-byte sectors of the file or, when mini
     * is set, in 64-byte sectors of the root entry's mini stream.
     */
    public ByteBuffer2 readStream(int startSector, int size, int sectorSize, boolean mini) {
        ByteStream source = mini ? file.loadRootStream() : (ByteStream) file.dataStore;
        TableBase table = mini ? (TableBase) file.root : (TableBase) file.fatTable;
        return new ByteBuffer2(new EntryStream(source, table, startSector, size, sectorSize).toByteArray(), false);
    }

    public Storage getRootStorage() {
        return toStorage(file.getRoot());
    }

    private static Storage toStorage(StorageNode node) {
        Storage storage = new Storage();
        for (Map.Entry<String, Object> child : node.children.entrySet()) {
            storage.keys.add(child.getKey());
            Object value = child.getValue();
            storage.values.add(value instanceof StorageNode ? toStorage((StorageNode) value) : new ByteArrayStream(((DataStream) value).toByteArray(), false));
        }
        return storage;
    }
}
