package app.core;

/**
 * A 128-byte directory entry of a compound file. Sibling and child ids are -1 when absent.
 * type 1 is a storage, 2 a stream, 5 the root.
 */
public final class DirectoryEntry {
    public String name;
    public int type;
    public int leftSibling;
    public int rightSibling;
    public int child;
    public byte[] clsid;
    public int startSector;
    public long size;
    public boolean visited;

    public DirectoryEntry(WordStream reader) {
        byte[] nameBytes = reader.readBytes(64);
        int nameLength = reader.readUInt16();
        name = reader.encoding.decodeToString(nameBytes, 0, Math.max(0, Math.min(64, nameLength) - 2));
        type = reader.readByte();
        reader.readByte();
        leftSibling = reader.readInt();
        rightSibling = reader.readInt();
        child = reader.readInt();
        clsid = reader.readBytes(16);
        reader.readBytes(20);
        startSector = reader.readInt();
        size = reader.readUInt32();
        reader.readInt();
    }
}
