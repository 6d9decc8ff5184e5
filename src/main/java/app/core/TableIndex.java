/*
 * Holds a table count, numTables, and has no behaviour of its own.
 */
package app.core;

public final class TableIndex {
    public int numTables;
}
