/*
 * An immutable pair of long coordinates set once by the constructor.
 */
package app.core;

public final class Offset {
    public final long x;
    public final long y;

    public Offset(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
