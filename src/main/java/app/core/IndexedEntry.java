package app.core;

/**
 * An entry that knows its index in a table and its type.
 */
public interface IndexedEntry {
    int getIndex();

    void setIndex(int index);

    int getType();
}
