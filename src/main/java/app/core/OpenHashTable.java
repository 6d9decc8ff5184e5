/*
 * Declares public arrays and counters for a hash table; the constructor only calls
 * UnitConverter.checkArgument with 0 and "capacity" and allocates none of the arrays.
 */
package app.core;

public final class OpenHashTable {
    public int[] keys;
    public int[] hashes;
    public int[] nextIndices;
    public OpenHashEntry[] entries;
    public int[] order;
    public int count;
    public int capacity;
    public int capacityMask;
    public int loadFactorThreshold;

    public OpenHashTable() {
        UnitConverter.checkArgument(0, "capacity");
    }

}
