/*
 * Stores primitive longs in a growable array, where size counts the used slots and the array may
 * be longer. Adding and inserting go through ensureCapacity, which doubles the array, starting at
 * four, before a write would overflow it. get, removeAt and insert check the index against size
 * first. Removal and insertion shift the tail with ArrayUtils.copy, and equality and hashing
 * consider only the first size values.
 */
package app.core;

import java.util.Objects;

/**
 * A dynamic, automatically growing data structure implemented as an array.
 */
public class LongList {
    /**
     * Shared zero-length array used by the default constructor, so a new empty list allocates no
     * storage until its first add.
     */
    public static long[] EMPTY = new long[0];

    public long[] elements;
    public int size;

    public LongList() {
        this.elements = EMPTY;
    }

    /**
     * Copies only the first size values, so the new array's length equals size with no spare
     * capacity.
     */
    public LongList(LongList list) {
        Objects.requireNonNull(list, "list");
        long[] elements = new long[list.size];
        ArrayUtils.copy(list.elements, 0, elements, 0, list.size);
        this.elements = elements;
        this.size = list.size;
    }

    public LongList(long[] array) {
        Objects.requireNonNull(array, "array");
        this.elements = new long[this.size = array.length];
        System.arraycopy(array, 0, elements, 0, array.length);
    }

    /**
     * The marker value is not read; the list starts empty with room for four values.
     */
    public LongList(byte marker) {
        FloatMath.checkNonNegative(4, "capacity");
        this.elements = new long[4];
    }

    public final void ensureCapacity(int minCapacity) {
        if (this.elements.length >= minCapacity) {
            return;
        }

        // Example: length 4 and minCapacity 5 give 8, length 0 gives 4, and length 4 with
        // minCapacity 20 jumps straight to 20.
        int capacity = elements.length == 0 ? 4 : this.elements.length * 2;
        if (capacity < minCapacity) {
            capacity = minCapacity;
        }

        if (capacity == elements.length) {
            return;
        }

        FloatMath.checkNonNegative(capacity, "value");

        if (capacity < size) {
            throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
        }

        if (capacity > 0) {
            long[] newElements = new long[capacity];
            if (size > 0) {
                ArrayUtils.copy(elements, 0, newElements, 0, size);
            }
            elements = newElements;
        } else {
            elements = EMPTY;
        }
    }

    public final void add(long item) {
        ensureCapacity(size + 1);

        elements[size++] = item;
    }

    public final long get(int index) {
        FloatMath.checkRange(index, 0, size - 1, "index");
        return elements[index];
    }

    public final void removeAt(int index) {
        FloatMath.checkRange(index, 0, size - 1, "index");

        // Size shrinks first, so entryIndex is the old last slot; later values shift left one
        // place and that slot is zeroed. Example: removing index 0 from [1,2,3] copies two values
        // and leaves [2,3].
        int entryIndex = --size;

        if (index < entryIndex) {
            ArrayUtils.copy(elements, index + 1, elements, index, entryIndex - index);
        }

        elements[entryIndex] = 0;
    }

    public final void insert(int index, long item) {
        // index may equal size, which appends without shifting.
        FloatMath.checkRange(index, 0, size, "index");
        ensureCapacity(size + 1);

        if (index < size) {
            // Shifts values from index onward right by one; the capacity ensured above guarantees
            // slot size exists.
            ArrayUtils.copy(elements, index, elements, index + 1, size - index);
        }

        elements[index] = item;
        ++size;
    }

    @Override
    public boolean equals(Object obj) {
        if (MiscMath.isSame(null, obj)) {
            return false;
        }

        if (MiscMath.isSame(this, obj)) {
            return true;
        }

        if (obj.getClass() != LongList.class) {
            return false;
        }

        LongList that = (LongList)obj;
        if (MiscMath.isSame(null, that)) {
            return false;
        }

        if (MiscMath.isSame(this, that)) {
            return true;
        }

        if (this.size != that.size) {
            return false;
        }

        for (int i = 0; i < this.size; i++) {
            if (!StreamUtil.equal(this.get(i), that.get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        for (int i = 0; i < size; i++) {
            // Folds each value in order, multiplying the running hash by 397 before the XOR; equal
            // lists give equal hashes because both use the same first size values.
            hashCode = (hashCode * 397) ^ NumberFormatter.hashOf(elements[i]);
        }

        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Values are separated by single spaces; an empty list gives an empty string.
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                sb.append(" ");
            }

            Long x = elements[i];
            if (x != null) {
                sb.append(x);
            }
        }

        return sb.toString();
    }
}
