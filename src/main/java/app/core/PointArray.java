/*
 * Holds a growable list of points packed into longs, stored in the elements and size fields of
 * LongList. It can wrap an existing array in place, and toArray returns a copy trimmed to size.
 */
package app.core;

public final class PointArray extends LongList {
    public PointArray() {
    }

    public PointArray(int capacity) {
        ensureCapacity(capacity);
    }

    /**
     * Without copy the array itself becomes the storage.
     */
    public PointArray(long[] points, boolean copy) {
        this.elements = copy ? points.clone() : points;
        this.size = points.length;
    }

    public long pointAt(int index) {
        return get(index);
    }

    public void set(int index, long point) {
        // The allowed range is 0 to size - 1, so spare capacity past the list's end is outside it.
        FloatMath.checkRange(index, 0, size - 1, "index");
        elements[index] = point;
    }

    public long[] toArray() {
        long[] points = new long[size];
        // Only the first size elements are copied, leaving out any unused capacity.
        System.arraycopy(elements, 0, points, 0, size);
        return points;
    }
}
