/*
 * A seed and flags, plus an IdTable of Color2 entries that starts empty.
 */
package app.core;

public class ColorTable {
    public final int seed;
    public final int flags;
    public final IdTable<Color2> entries = new IdTable<>();

    public ColorTable(int seed, int flags) {
        this.seed = seed;
        this.flags = flags;
    }
}
