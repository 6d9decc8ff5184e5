package app.core;

import java.util.LinkedHashMap;

/**
 * A storage of a compound file: its class id and its named streams and storages.
 */
public final class StorageNode {
    public byte[] clsid;
    public LinkedHashMap<String, Object> children = new LinkedHashMap<>();

    public StorageNode(byte[] clsid) {
        this.clsid = clsid;
    }

    public void put(String name, Object child) {
        children.put(name, child);
    }
}
